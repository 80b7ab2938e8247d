/*
 * Inputs for interval block generation: how often to repeat the steps, the target block's id and
 * type, and the ordered steps.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.IntervalSegmentType
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.WorkoutSegmentType

data class IntervalBlockOptions(
  val repetitions: Int,
  val blockId: String,
  val type: WorkoutSegmentType,
  val intervals: List<IntervalSegmentType.IntervalBlock>,
)
