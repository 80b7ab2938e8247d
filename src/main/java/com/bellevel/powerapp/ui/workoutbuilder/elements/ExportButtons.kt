/*
 * Compose building blocks for export actions in the workout builder: a full-width grey button with
 * two icons and a centred label, a transparent info row with an icon and text whose tail is
 * underlined, and a 40 dp tappable image that is dimmed when not enabled. Each takes resource IDs
 * and resolves them during composition with painterResource or stringResource. Each passes the
 * caller's onClick straight to the clickable element. The info row builds its text through a
 * private helper that joins an optional plain prefix to an underlined part. The previews at the
 * end render each element with sample resources inside BellevelTheme.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodyMedium
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleMedium

/**
 * Full-width export action showing two icons side by side before its label; the caller's modifier
 * comes first and fillMaxWidth is chained after it.
 */
@Composable
fun ExportButton(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    @DrawableRes iconOne: Int,
    @DrawableRes iconTwo: Int,
    onClick: () -> Unit,
) {
    // Square corners, a grey27 container with white content and 12 dp padding on every side.
    Button(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = grey27,
            contentColor = white
        ),
        contentPadding = PaddingValues(12.dp),
    ) {

        // The label has weight 1f, so it takes whatever width the icons leave. With two 32 dp
        // icons and two 12 dp gaps, the first 88 dp are used, so the centred text is centred in
        // the remaining space rather than across the whole button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // Both icons pass a null contentDescription, so accessibility services announce only
            // the label.
            Image(
                painter = painterResource(id = iconOne),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )

            Image(
                painter = painterResource(id = iconTwo),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )

            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = text),
                color = white,
                style = bellevelSubtitleMedium,
                textAlign = TextAlign.Center,
            )

        }

    }

}

/**
 * Info link row; when textStart is null only the underlined text is shown, with no leading space.
 */
@Composable
fun ExportInfoButton(
    modifier: Modifier = Modifier,
    @StringRes textStart: Int? = null,
    @StringRes textUnderlined: Int,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    // The transparent container leaves only the icon and text visible; the 4 dp padding keeps the
    // touch area close to the content.
    Button(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = white
        ),
        contentPadding = PaddingValues(4.dp),
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = white
            )

            // The optional prefix is resolved to a string only when an ID was given, and null is
            // passed on otherwise.
            Text(
                text = underlinedTextBuilder(
                    textStart.takeIf { it != null }?.let { stringResource(id = it) },
                    stringResource(id = textUnderlined)
                ),
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .weight(1f),
                color = white,
                style = bellevelBodyMedium,
            )

        }

    }

}

/**
 * Builds one AnnotatedString. For the prefix "See" and the tail "details", the result is "See
 * details" with only "details" underlined; the joining space sits in the undecorated span.
 */
private fun underlinedTextBuilder(textStart: String?, textUnderlined: String): AnnotatedString {
    return buildAnnotatedString {
        textStart?.let {
            withStyle(style = SpanStyle(textDecoration = TextDecoration.None)) {
                append(it)
                append(" ")
            }
        }
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            append(textUnderlined)
        }
    }
}

/**
 * enabled defaults to false, so callers get the dimmed look unless they pass true. The click
 * handler is attached in both states.
 */
@Composable
fun ExportIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    // The chain is the caller's modifier, then clickable, then a 40 dp size. The background and
    // alpha are added only in the disabled branch, so the enabled state has no background at all.
    with(modifier) {
        clickable(onClick = onClick)
            .size(40.dp)
            .let {
                // Disabled buttons are dimmed on a dark rounded background
                if (!enabled) {
                    it.background(black, RoundedCornerShape(8.dp))
                        .alpha(0.5f)
                } else {
                    it
                }
            }


    }
        .let {
            // The image draws through the finished modifier, so the size, click and dimming apply
            // to the icon itself.
            Image(
                modifier = it,
                painter = painterResource(id = icon),
                contentDescription = null,
            )
        }
}

/**
 * The light and dark previews exercise the two-icon layout inside the app theme.
 */
@Composable
@PreviewLightDark
private fun PreviewExportButton() {
    BellevelTheme {
        ExportButton(
            modifier = Modifier.fillMaxWidth(),
            text = R.string.cadence_dash_export_desc,
            iconOne = R.drawable.ic_ble,
            iconTwo = R.drawable.ic_ant_plus,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun PreviewExportInfoButton() {
    BellevelTheme {
        ExportInfoButton(
            modifier = Modifier.fillMaxWidth(),
            textStart = R.string.attach_to_workout_file_desc,
            textUnderlined = R.string.text_inappropriate_cadence,
            icon = R.drawable.ic_info,
            onClick = {})
    }
}

@Preview
@Composable
private fun PreviewExportIconButton() {
    // This preview shows the disabled state, with its dark rounded background at half opacity.
    BellevelTheme {
        ExportIconButton(
            icon = R.drawable.ic_huawei,
            enabled = false,
            onClick = {}
        )
    }
}
