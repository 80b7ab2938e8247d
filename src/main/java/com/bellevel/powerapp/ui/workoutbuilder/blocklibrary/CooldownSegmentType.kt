/*
 * Defines the two fixed cooldown blocks in the library, each with a title and description string.
 * Each builds its segments by parsing a bundled JSON raw resource.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import androidx.annotation.StringRes
import com.squareup.moshi.Moshi
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment

enum class CooldownSegmentType(
    @StringRes override val titleId: Int,
    @StringRes override val descriptionId: Int,
) : InternalWorkoutSegmentType {
    FIVE(
        titleId = R.string.workout_builder_library_cooldown_five_title,
        descriptionId = R.string.workout_builder_library_cooldown_five_description,
    ),
    TEN(
        titleId = R.string.workout_builder_library_cooldown_ten_title,
        descriptionId = R.string.workout_builder_library_cooldown_ten_description,
    );

    override fun toWorkoutSegments(
        resources: Resources,
        moshi: Moshi,
        blockId: String
    ): List<CustomWorkoutSegment> {
        // The when covers every constant without an else branch, so adding a constant makes this
        // fail to compile until it is given a raw file here.
        val fileId = when (this) {
            FIVE -> R.raw.cooldown_5
            TEN -> R.raw.cooldown_10
        }
        // Parsing is handed to JsonSegment, together with the caller's blockId and this constant.
        return JsonSegment.listFromResource(resources, fileId, moshi, blockId, this)
    }
}
