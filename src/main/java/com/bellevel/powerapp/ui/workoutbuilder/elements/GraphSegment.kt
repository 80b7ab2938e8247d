/*
 * Describes one graph piece by height, width, value and optional color.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.ui.graphics.Color

interface GraphSegment {
    val height: Double
    val width: Double
    val color: Color?
    val value: Double
}
