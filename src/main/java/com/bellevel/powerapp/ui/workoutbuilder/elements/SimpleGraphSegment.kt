/*
 * A graph segment whose value is just its height; its color is optional.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.ui.graphics.Color

data class SimpleGraphSegment(
    override val width: Double,
    override val height: Double,
    override val color: Color? = null
): GraphSegment {
    override val value: Double = height
}
