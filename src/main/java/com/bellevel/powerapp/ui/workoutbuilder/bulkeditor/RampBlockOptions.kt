/*
 * Inputs for a ramp block: step count, start and end power, total seconds, id and type.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.WorkoutSegmentType

data class RampBlockOptions(
    val steps: Int,
    val startFtp: Int,
    val endFtp: Int,
    val totalDurationSeconds: Int,
    val blockId: String,
    val type: WorkoutSegmentType
)
