/*
 * Renders the panel shown when a user did not get a verification code: a close icon, an uppercase
 * heading, a bulleted list of advice strings and a button to request a new code. RequestCodeDialog
 * lays these out in one padded column and delegates to the private CloseButton and BulletPoint
 * helpers. It holds no state: callers supply the string resource ids and both callbacks, and they
 * decide when to show or hide the dialog.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthButton
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodyLarge
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

/**
 * Each id in bulletPoints is resolved to text during composition. An empty list leaves the bullet
 * column empty, but the heading and button still show. The modifier reaches only the outer
 * Surface.
 */
@Composable
fun RequestCodeDialog(
    @StringRes bulletPoints: List<Int>,
    onCodeRequested: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        color = grey27,
        contentColor = white,
    ) {
        Column(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            CloseButton(onDismiss)
            // Upper-casing happens here, so the heading shows in capitals whatever the case of the
            // resource text.
            Text(
                text = stringResource(R.string.verification_didnt_get_a_code).uppercase(),
                modifier = Modifier.fillMaxWidth(),
                color = white,
                style = bellevelHeadlineVerySmall,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Bullets appear in list order, and a repeated id renders twice.
                for (bulletPoint in bulletPoints) {
                    BulletPoint(bulletPoint)
                }
            }

            // Because enabled is fixed to true, every tap calls onCodeRequested. Nothing here
            // closes the dialog afterwards.
            AuthButton(
                modifier = Modifier.padding(top = 12.dp),
                text = R.string.verification_request_new_code,
                enabled = true,
                onClick = onCodeRequested,
            )
        }
    }
}

@Composable
private fun CloseButton(
    onDismiss: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The Box aligns content to TopStart, but this align(CenterEnd) takes precedence, so the
        // icon sits at the end edge of the full-width row. The tap target is only the icon's own
        // bounds.
        Icon(
            painter = painterResource(id = R.drawable.ic_close_white),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = onDismiss),
            tint = white
        )
    }
}

@Composable
private fun BulletPoint(
    @StringRes id: Int,
) {
    // Top alignment keeps the bullet level with the first line of text when a long string wraps.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "•",
            color = white,
            style = bellevelBodyLarge
        )
        Text(
            text = stringResource(id = id),
            color = white,
            style = bellevelBodyLarge
        )
    }
}

@Preview
@Composable
private fun PreviewRequestCodeBottomSheet() {
    BellevelTheme {
        // The preview uses five advice strings to show a full list.
        RequestCodeDialog(
            bulletPoints = listOf(
                R.string.verification_advice_1,
                R.string.verification_advice_2,
                R.string.verification_advice_3,
                R.string.verification_advice_4,
                R.string.verification_advice_5,
            ),
            onCodeRequested = {},
            onDismiss = {}
        )
    }
}
