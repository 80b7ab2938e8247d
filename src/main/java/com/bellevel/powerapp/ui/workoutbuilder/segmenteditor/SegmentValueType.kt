/*
 * Lists the kinds of segment values and gives each one its selectable integer values and a title
 * string resource.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import androidx.annotation.StringRes
import com.bellevel.powerapp.R

enum class SegmentValueType {
    FTP,
    THR,
    CADENCE,
    DURATION;

    /**
     * This is a getter, so the list is rebuilt on every access; each list is ascending and has no
     * duplicates.
     */
    val allowedValues: List<Int>
        get() = when (this) {
            FTP -> (40..400).toList()
            // THR also allows 0 besides 40..120, so 0 comes first, ahead of the range.
            THR -> listOf(0) + (40..120).toList()
            CADENCE -> (50..250).toList()
            // The step grows with the value, giving 59 + 12 + 18 + 10 + 51 = 150 entries from 1 to
            // 3600; the ranges don't overlap, so the fold just joins them in order.
            DURATION -> listOf(
                (1..59), // 1 - 59 by 1
                (60..115 step 5),
                (120..290 step 10),
                (300..570 step 30),
                (600..3600 step 60)
            )
                .fold(listOf<Int>()) { acc, intRange ->
                    acc + intRange
                }
        }

    val titleId: Int
        @StringRes
        get() = when (this) {
            FTP -> R.string.workout_builder_edit_segment_ftp
            THR ->  R.string.workout_builder_edit_segment_thr
            CADENCE -> R.string.workout_builder_edit_segment_cadence
            DURATION -> R.string.workout_builder_edit_segment_duration
        }

    companion object {
        const val ZERO_INDICATOR = "--"
    }
}
