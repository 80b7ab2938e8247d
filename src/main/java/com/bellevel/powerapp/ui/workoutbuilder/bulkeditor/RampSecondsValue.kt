/*
 * Shows a ramp's duration, passing the whole-second count through formatSecondsAsMinutes with
 * false, centred in the bellevelMonoLarge style, and colours it by selection state.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.bellevel.powerapp.common.utils.formatSecondsAsMinutes
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelMonoLarge

@Composable
internal fun RampSecondsValue(
    seconds: Int,
    selected: Boolean,
) {
    // Only the colour reacts to selected: white when true, greyLight otherwise. Text, alignment
    // and style stay the same, so toggling selection does not shift layout.
    Text(
        text = seconds.formatSecondsAsMinutes(false),
        color = if (selected) white else greyLight,
        textAlign = TextAlign.Center,
        style = bellevelMonoLarge,
    )
}
