/*
 * Maps each core `SegmentTag` to the string resource shown for it in the workout builder. The
 * `when` has no `else`, so it covers all twelve tags. Adding a tag elsewhere stops this from
 * compiling until a mapping is added here.
 */
package com.bellevel.powerapp.ui.workoutbuilder.models

import androidx.annotation.StringRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.SegmentTag

/**
 * Annotating the getter lets lint treat the result as a string resource id.
 */
@get:StringRes
val SegmentTag.localizedStringId: Int
    get() = when (this) {
        SegmentTag.WARMUP_RAMP -> R.string.workout_builder_tag_warmup_ramp
        SegmentTag.WARMUP_EFFORT -> R.string.workout_builder_tag_warmup_effort
        SegmentTag.WARMUP_RECOVERY -> R.string.workout_builder_tag_warmup_recovery
        SegmentTag.WARMUP_PRIMER -> R.string.workout_builder_tag_warmup_primer
        SegmentTag.SPRINT -> R.string.workout_builder_tag_sprint
        SegmentTag.EFFORT -> R.string.workout_builder_tag_effort
        SegmentTag.RECOVERY -> R.string.workout_builder_tag_recovery
        SegmentTag.INTERVAL_HARD -> R.string.workout_builder_tag_interval_hard
        SegmentTag.INTERVAL_HARDER -> R.string.workout_builder_tag_interval_harder
        SegmentTag.INTERVAL_EASY -> R.string.workout_builder_tag_interval_easy
        SegmentTag.DRILL -> R.string.workout_builder_tag_drill
        SegmentTag.COOLDOWN -> R.string.workout_builder_tag_cooldown
    }
