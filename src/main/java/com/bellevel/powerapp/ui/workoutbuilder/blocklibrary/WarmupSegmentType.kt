/*
 * Defines the two warm-up library blocks, each with title and description string resources, and
 * turns either into its custom workout segments by choosing a bundled raw JSON resource and
 * handing it to JsonSegment.listFromResource along with the block id and this type.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import androidx.annotation.StringRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.squareup.moshi.Moshi

enum class WarmupSegmentType(
    @StringRes override val titleId: Int,
    @StringRes override val descriptionId: Int,
) : InternalWorkoutSegmentType {
    TEN(
        titleId = R.string.workout_builder_library_warmups_ten_title,
        descriptionId = R.string.workout_builder_library_warmups_ten_description,
    ),

    TWENTY(
        titleId = R.string.workout_builder_library_warmups_twenty_title,
        descriptionId = R.string.workout_builder_library_warmups_twenty_description,
    );

    override fun toWorkoutSegments(
        resources: Resources,
        moshi: Moshi,
        blockId: String
    ): List<CustomWorkoutSegment> {
        // The when must cover every constant, so a new warm-up entry fails to compile until it is
        // given its own raw resource.
        val jsonResourceId = when (this) {
            TEN -> R.raw.warmup_10
            TWENTY -> R.raw.warmup_20
        }
        return JsonSegment.listFromResource(
            resources = resources,
            rawResId = jsonResourceId,
            moshi = moshi,
            blockId = blockId,
            blockType = this
        )
    }
}
