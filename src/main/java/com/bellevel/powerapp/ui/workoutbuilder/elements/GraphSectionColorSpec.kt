/*
 * Supplies the color animation spec for a Boolean transition, so every segment, in either
 * direction, gets the same 600 ms tween with default easing.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object GraphSectionColorSpec {
    @Composable
    operator fun invoke(
        segment: Transition.Segment<Boolean>
    ): FiniteAnimationSpec<Color> = tween(
        durationMillis = 600
    )
}
