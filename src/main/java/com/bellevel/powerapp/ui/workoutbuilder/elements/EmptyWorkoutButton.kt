/*
 * Renders a grey panel with a bold white title, a centered white caption and an insert icon
 * stacked vertically. Tapping anywhere on the panel calls onInsertClick. The caller's modifier
 * sizes and places the panel.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey43
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelNormalCaption
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSmallTitleBold

@Composable
fun EmptyWorkoutButton(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    onInsertClick: () -> Unit,
) {
    // The click handler is added after the caller's modifier. Any padding the caller passes
    // therefore lies outside the tappable area.
    Surface(modifier = modifier.clickable { onInsertClick() }, color = grey43) {
        // Fills the surface's width and pads 26 dp on every side. It leaves 12 dp between the
        // title, the caption and the icon.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = Color.White,
                style = bellevelSmallTitleBold,
            )

            Text(
                text = description,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = bellevelNormalCaption,
            )

            // With a null content description, accessibility services treat the icon as
            // decorative. The icon takes the theme's primary color instead of the white used for
            // the text.
            Icon(
                painter = painterResource(id = R.drawable.ic_insert_block),
                tint = MaterialTheme.colorScheme.primary,
                contentDescription = null
            )
        }
    }
}

@Preview
@Composable
fun PreviewEmptyWorkoutDialog() {
    BellevelTheme { }
}
