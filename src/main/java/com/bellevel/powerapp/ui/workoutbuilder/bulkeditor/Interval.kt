/*
 * Bundles an optional interval step with the callbacks that change its power and duration.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.IntervalSegmentType

internal data class Interval(
  val interval: IntervalSegmentType.IntervalBlock?,
  val onUpdatePower: (Int) -> Unit,
  val onUpdateDuration: (Int) -> Unit,
)
