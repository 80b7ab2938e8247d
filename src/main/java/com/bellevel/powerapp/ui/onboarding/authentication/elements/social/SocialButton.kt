/*
 * Draws a full-width sign-in button whose colors, icon, label and text style all come from one
 * SocialAuthData entry. The label is built by placing the entry's own text resource into a
 * caller-supplied format string. A preview shows the Google, Facebook and Apple entries stacked in
 * light and dark modes.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.social

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R.string as RString
import com.bellevel.powerapp.ui.onboarding.authentication.SocialAuthData
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

/**
 * enabled defaults to false, so callers must pass true for the button to respond to taps.
 */
@Composable
fun SocialButton(
    modifier: Modifier = Modifier,
    @StringRes textStart: Int,
    socialAuthData: SocialAuthData,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    // The disabled colors repeat the enabled ones, so turning enabled off blocks clicks without
    // greying the button.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = socialAuthData.containerColor,
            contentColor = socialAuthData.contentColor,
            disabledContainerColor = socialAuthData.containerColor,
            disabledContentColor = socialAuthData.contentColor,
        ),
        contentPadding = PaddingValues(16.dp),
    ) {
        // The icon and the trailing spacer share this size, so changing it keeps the label
        // centered.
        val iconSize = 24.dp

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No content description is given because the label text beside the icon already names
            // the entry.
            Image(
                painter = painterResource(socialAuthData.icon),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
            )
            // textStart is used as a format string with the entry's text as its argument. The
            // weight(1f) modifier gives the label all the width left between the 24dp icon and the
            // 24dp spacer. Because both sides reserve 24dp, the centered label sits at the
            // button's true middle.
            Text(
                text = stringResource(
                    id = textStart,
                    stringResource(id = socialAuthData.text),
                ),
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f),
                color = socialAuthData.contentColor,
                textAlign = TextAlign.Center,
                style = socialAuthData.textStyle,
            )
            // right padding equal to image width so text stays centered
            Spacer(
                modifier = Modifier.width(iconSize)
            )
        }
    }
}

/**
 * Rendered once in light mode and once in dark mode by the PreviewLightDark annotation.
 */
@Composable
@PreviewLightDark
private fun PreviewSocialButton() {
    BellevelTheme {
        Box(
            modifier = Modifier
                .padding(8.dp)
                .background(if (isSystemInDarkTheme()) Color.White else Color.Black),
            contentAlignment = Alignment.Center
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // enabled is left at its false default, which looks the same as enabled because
                // the disabled colors match.
                SocialButton(
                    textStart = RString.authentication_google_sign_in_start,
                    socialAuthData = SocialAuthData.GOOGLE,
                    onClick = {},
                )
                SocialButton(
                    textStart = RString.authentication_facebook_sign_in_start,
                    socialAuthData = SocialAuthData.FACEBOOK,
                    onClick = {},
                )
                SocialButton(
                    textStart = RString.authentication_apple_sign_in_start,
                    socialAuthData = SocialAuthData.APPLE,
                    onClick = {},
                )
            }
        }
    }
}
