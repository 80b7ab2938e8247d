/*
 * Draws two equal-width pill buttons side by side, one opening the privacy policy and one the
 * terms and conditions. The caller owns the agreement state and passes it in as hasAgreed, and
 * both pills take their colors and border from it. Clicks go straight back to the caller's
 * callbacks. Two previews render the row in the agreed and not-agreed states.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.social

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey30
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

@Composable
fun PolicyPillButtonRow(
    modifier: Modifier = Modifier,
    hasAgreed: Boolean,
    onPrivacyPolicyClick: () -> Unit,
    onTermsConditionsClick: () -> Unit,
) {
    // IntrinsicSize.Min sizes the row to its tallest child's minimum height, so when one label
    // wraps to two lines the fillMaxHeight on each button stretches the other pill to match.
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f on both children splits the width left after the 16dp gap evenly, whatever
        // each label's length.
        PolicyPillButton(
            modifier = Modifier
                .weight(1f),
            text = stringResource(R.string.privacy_policy),
            hasAgreed = hasAgreed,
            onClick = onPrivacyPolicyClick,
        )
        PolicyPillButton(
            modifier = Modifier
                .weight(1f),
            text = stringResource(R.string.terms_ampersand_conditions),
            hasAgreed = hasAgreed,
            onClick = onTermsConditionsClick,
        )
    }
}

@Composable
private fun PolicyPillButton(
    modifier: Modifier = Modifier,
    text: String,
    hasAgreed: Boolean,
    onClick: () -> Unit,
) {
    // The 44dp minimum keeps short labels at a fixed floor, and fillMaxHeight then lifts both
    // pills to the row's intrinsic height.
    Button(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = 44.dp)
            .fillMaxHeight(),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (hasAgreed) grey30 else white,
            contentColor = if (hasAgreed) greyE7 else grey27,
        ),
        border = if (hasAgreed) {
            // A 0.5dp border at 10% white alpha appears only in the agreed state.
            BorderStroke(
                width = 0.5.dp,
                color = white.copy(alpha = 0.1f)
            )
        } else {
            // A null border draws no outline on the white pill.
            null
        },
        contentPadding = PaddingValues(12.dp),
    ) {
        // The color is set here with the same rule as contentColor, so it takes precedence over
        // any color carried by titleSmall.
        Text(
            text = text,
            style = MaterialTheme.typography.titleSmall,
            textAlign = TextAlign.Center,
            color = if (hasAgreed) greyE7 else grey27,
        )
    }
}

/**
 * Renders the not-agreed, white state inside the app theme with no-op callbacks.
 */
@Composable
private fun PreviewPolicyPillButtonRowWhite() =
    BellevelTheme {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp),
        ) {
            PolicyPillButtonRow(
                hasAgreed = false,
                onPrivacyPolicyClick = {},
                onTermsConditionsClick = {},
            )
        }
    }

/**
 * Renders the agreed, grey state with the same layout as the white preview.
 */
@Composable
private fun PreviewPolicyPillButtonRowGrey() =
    BellevelTheme {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp),
        ) {
            PolicyPillButtonRow(
                hasAgreed = true,
                onPrivacyPolicyClick = {},
                onTermsConditionsClick = {},
            )
        }
    }
