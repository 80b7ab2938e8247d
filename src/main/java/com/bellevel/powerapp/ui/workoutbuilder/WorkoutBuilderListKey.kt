/*
 * Parcelable keys for list rows: one Header per blockId, and one Segment per blockId and segment
 * index.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WorkoutBuilderListKey : Parcelable {

  @Parcelize
  data class Header(val blockId: String) : WorkoutBuilderListKey()

  @Parcelize
  data class Segment(val blockId: String, val segmentIndex: Int) : WorkoutBuilderListKey()
}
