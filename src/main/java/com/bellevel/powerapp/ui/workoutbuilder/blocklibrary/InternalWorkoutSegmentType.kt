/*
 * Marks segment types that build their own segments from app resources. Because it is sealed,
 * every implementation must sit in this package and module.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import com.squareup.moshi.Moshi
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment

sealed interface InternalWorkoutSegmentType : WorkoutSegmentType {
    fun toWorkoutSegments(resources: Resources, moshi: Moshi, blockId: String): List<CustomWorkoutSegment>
}
