/*
 * Draws a full-width, rectangular text button whose label is built from string resource ids: an
 * optional plain lead-in followed by an underlined part. The composable resolves both ids, passes
 * the strings to the private builder and renders the resulting annotated string in white.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.shared

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleMedium

@Composable
fun UnderlinedTextButton(
    modifier: Modifier = Modifier,
    textStart: Int? = null,
    textUnderlined: Int,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // enabled is forwarded, so when it is false the button ignores onClick.
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RectangleShape,
        contentPadding = PaddingValues(16.dp)
    ) {
        // A null textStart is passed on as null, so the builder emits only the underlined part.
        Text(
            text = underlinedTextBuilder(
                textStart = textStart?.let { stringResource(id = it) },
                textUnderlined = stringResource(id = textUnderlined)
            ),
            textAlign = TextAlign.Center,
            style = bellevelSubtitleMedium.copy(
                color = white,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}

/**
 * The style passed to Text underlines the whole label, so the lead-in span must set
 * TextDecoration.None to override it. For lead-in A and underlined part B the result is "A B" with
 * only B underlined.
 */
private fun underlinedTextBuilder(
    textStart: String?,
    textUnderlined: String
): AnnotatedString {
    return buildAnnotatedString {
        textStart?.let { text ->
            withStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.None
                )
            ) {
                append(text)
                // The separating space sits inside the non-underlined span, so the gap before the
                // underlined part is not underlined either.
                append(" ")
            }
        }
        withStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(textUnderlined)
        }
    }
}


/**
 * Shows the variant with no lead-in and a click handler that does nothing.
 */
@Preview
@Composable
private fun PreviewForgotPasswordButton() {
    BellevelTheme {
        UnderlinedTextButton(
            textUnderlined = R.string.action_reset_password
        ) {

        }
    }
}
