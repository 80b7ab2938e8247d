/*
 * Draws the full-width, square-cornered red action button used on the authentication screens,
 * showing either a localized label or a small white spinner. The caller holds all the state: it
 * passes the string resource id, whether the button is enabled and whether work is in progress,
 * and gets taps through onClick.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.shared

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.redDisabled
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.whiteDisabled
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleMedium

/**
 * Because enabled defaults to false, a caller that leaves it out gets a disabled button in
 * redDisabled and whiteDisabled. The text argument must be a string resource id, since it is
 * resolved with stringResource.
 */
@Composable
fun AuthButton(
    modifier: Modifier = Modifier,
    text: Int,
    enabled: Boolean = false,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = red,
            contentColor = white,
            disabledContainerColor = redDisabled,
            disabledContentColor = whiteDisabled,
        ),
        contentPadding = PaddingValues(12.dp),
    ) {
        // isLoading only swaps the content and does not disable the button, so taps still reach
        // onClick unless enabled is also false.
        if (isLoading) {
            // The spinner's color is set to white explicitly, so it stays white even when the
            // button is disabled and the content color would be whiteDisabled.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = white,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = stringResource(text),
                style = bellevelSubtitleMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Previews the enabled, non-loading state inside BellevelTheme with a click handler that does
 * nothing.
 */
@Preview
@Composable
private fun PreviewLoginButton() {
    BellevelTheme {
        AuthButton(
            text = R.string.login_button_continue,
            enabled = true,
            onClick = {}
        )
    }
}
