/*
 * Draws one bar block as a Spacer inside a lazy list item. Its size is given as fractions of the
 * lazy list's maximum width and height, not of the item. It is filled with the animated color when
 * one is given, or else with a fixed fallback.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A bar element sized relative to its parent, filled with the animated [color] if present,
 * otherwise with [barColor].
 */
class GraphSectionSpacer(
    private val scope: LazyItemScope,
    private val elementWidthFraction: Float,
    private val elementHeightFraction: Float,
    private val color: State<Color>?,
    private val barColor: Color
) {
    /**
     * Reading color.value during composition means each change of the animated State recomposes
     * this Spacer with the new fill.
     */
    @Composable
    operator fun invoke() = Spacer(
        modifier = with(scope) {
            Modifier
                .fillParentMaxWidth(fraction = elementWidthFraction)
                .fillParentMaxHeight(fraction = elementHeightFraction)
        }
            .background(
                color = color?.value ?: barColor,
            )
    )
}
