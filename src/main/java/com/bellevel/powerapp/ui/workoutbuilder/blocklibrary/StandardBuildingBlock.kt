/*
 * Expands to a single fixed segment for the given blockId, built from the DURATION and POWER
 * constants with this object as its block type. resources and moshi are not read, and titleId and
 * descriptionId are string resource ids shown in the library.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import androidx.annotation.StringRes
import com.squareup.moshi.Moshi
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment

object StandardBuildingBlock : InternalWorkoutSegmentType {
    private const val DURATION = 300
    private const val POWER = 80

    override fun toWorkoutSegments(resources: Resources, moshi: Moshi, blockId: String): List<CustomWorkoutSegment> =
        listOf(CustomWorkoutSegment(DURATION, POWER, 0, 90, blockId, this, true))

    @StringRes
    override val titleId: Int = R.string.workout_builder_library_standard_building_title

    @StringRes
    override val descriptionId: Int = R.string.workout_builder_library_standard_building_description
}
