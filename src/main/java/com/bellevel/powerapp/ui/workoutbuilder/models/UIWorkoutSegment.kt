/*
 * Pairs segment data with a lap number that may be null.
 */
package com.bellevel.powerapp.ui.workoutbuilder.models

data class UIWorkoutSegment(
    val data: CustomWorkoutSegment,
    val newLapNumber: Int?,
)
