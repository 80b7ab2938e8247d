/*
 * Draws the circular play image with a localized content description, sized by whether the layout
 * is for a tablet.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R

@Composable
private fun ButtonRowPlayIcon(
    isTablet: Boolean,
) {
    // Tablets get a 32dp image and other devices 24dp; clipping comes after sizing so the circle
    // matches the final bounds.
    val imageModifier = if (isTablet) {
        Modifier
            .size(32.dp)
            .clip(CircleShape)
    } else {
        Modifier
            .size(24.dp)
            .clip(CircleShape)
    }
    // The content description comes from a string resource, so screen readers announce the play
    // action.
    Image(
        painter = painterResource(id = R.drawable.ic_go),
        contentDescription = stringResource(id = R.string.workout_builder_play_cd),
        modifier = imageModifier
    )
}
