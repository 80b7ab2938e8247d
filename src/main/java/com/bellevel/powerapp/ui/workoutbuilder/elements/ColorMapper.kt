/*
 * Turns a numeric value into a Compose Color, or null when none is given.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.ui.graphics.Color

interface ColorMapper {
    fun mapValueToColor(value: Double): Color?
}
