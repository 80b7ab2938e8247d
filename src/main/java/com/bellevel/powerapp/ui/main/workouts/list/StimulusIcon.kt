/*
 * Draws a stimulus icon as a fixed 24dp circular image.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo

@Composable
private fun Stimulus(
    stimulus: TooltipDialogInfo,
) {
    // The drawable id is taken from stimulus.icon; the null content description means
    // accessibility services treat the image as decorative.
    Image(
        painter = painterResource(id = stimulus.icon),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .clip(CircleShape)
    )
}
