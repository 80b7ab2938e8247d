/*
 * Maps training duration choices between an option index, a minute count stored on the user, and
 * localized text. All lookups go through the private Duration table, and any value not in it falls
 * back to NONE.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training

import android.content.Context
import androidx.annotation.StringRes
import com.bellevel.powerapp.R
import javax.inject.Inject

/**
 * Helper Util class to convert [Duration] between model definition and UI.
 */
class TrainingDurationConverter @Inject constructor() {

    private enum class Duration(
            val index: Int,
            val minutes: Int,
            @StringRes val minStringResId: Int,
            @StringRes val maxStringResId: Int
    ) {
        /**
         * NONE is the only entry whose lower-bound and upper-bound texts differ; the others use
         * one label for both.
         */
        NONE(0, 0, R.string.duration_no_min, R.string.duration_no_max),
        MINS_15(1, 15, R.string.duration_15_mins, R.string.duration_15_mins),
        MINS_30(2, 30, R.string.duration_30_mins, R.string.duration_30_mins),
        MINS_45(3, 45, R.string.duration_45_mins, R.string.duration_45_mins),
        MINS_60(4, 60, R.string.duration_1_hour, R.string.duration_1_hour),
        MINS_90(5, 90, R.string.duration_1_5_hours, R.string.duration_1_5_hours);

        companion object {
            /**
             * Unknown values map to NONE. For example, fromMinutes(20) gives NONE, so
             * convertMinutesToOption(20) returns 0, and convertOptionToMinutes(9) also returns 0.
             */
            fun fromIndex(index: Int) = values().firstOrNull { it.index == index } ?: NONE
            fun fromMinutes(minutes: Int) = values().firstOrNull { it.minutes == minutes } ?: NONE
        }
    }

    fun convertOptionToMinutes(optionIndex: Int) = Duration.fromIndex(optionIndex).minutes

    fun convertMinutesToOption(minutes: Int) = Duration.fromMinutes(minutes).index

    fun buildString(from: Int, to: Int, context: Context): String = context.getString(
            R.string.training_duration_description,
            getDurationString(from, context, DurationType.FROM),
            getDurationString(to, context, DurationType.TO)
    )

    /**
     * Picks the lower-bound label for FROM and the upper-bound label for TO, so buildString(0, 60,
     * context) fills the description with duration_no_min and duration_1_hour.
     */
    private fun getDurationString(mins: Int, context: Context, durationType: DurationType): String = context.getString(
            with(Duration.fromMinutes(mins)) {
                when (durationType) {
                    DurationType.FROM -> minStringResId
                    DurationType.TO -> maxStringResId
                }
            }
    )

    enum class DurationType {
        FROM,
        TO
    }
}
