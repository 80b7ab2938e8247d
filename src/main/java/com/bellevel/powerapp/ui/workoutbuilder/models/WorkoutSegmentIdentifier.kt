/*
 * Keys a segment by block id plus integer index; equality compares both.
 */
package com.bellevel.powerapp.ui.workoutbuilder.models

data class WorkoutSegmentIdentifier(
    val blockId: String,
    val index: Int,
)
