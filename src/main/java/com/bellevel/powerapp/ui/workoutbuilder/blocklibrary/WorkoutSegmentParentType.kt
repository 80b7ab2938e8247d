/*
 * Lists the five top-level groups of the block library, from warm-ups to cooldown, each carrying
 * the string resource id of its title.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import androidx.annotation.StringRes
import com.bellevel.powerapp.R

enum class WorkoutSegmentParentType(@StringRes val titleId: Int) {
    WARM_UPS(R.string.workout_builder_library_warmups),
    RAMPS(R.string.workout_builder_library_ramps),
    INTERVALS(R.string.workout_builder_library_intervals),
    STANDARD(R.string.workout_builder_library_standard),
    COOLDOWN(R.string.workout_builder_library_cooldown),
}
