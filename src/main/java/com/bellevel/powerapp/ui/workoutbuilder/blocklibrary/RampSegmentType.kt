/*
 * Defines two library blocks, each expanding into a staircase of DEFAULT_STEPS segments of
 * SEGMENT_DURATION seconds whose power runs between LOW_FTP and HIGH_FTP. RAMP_UP climbs and
 * RAMP_DOWN descends: startFtp and endFtp pick the direction and ftpForStep interpolates evenly
 * between them. Only the first step starts a new lap.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import androidx.annotation.StringRes
import com.squareup.moshi.Moshi
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import kotlin.math.roundToInt

enum class RampSegmentType(
    @StringRes override val titleId: Int,
    @StringRes override val descriptionId: Int
) : InternalWorkoutSegmentType {
    RAMP_UP(
        titleId = R.string.workout_builder_library_ramps_up_title,
        descriptionId = R.string.workout_builder_library_ramps_up_description,
    ),
    RAMP_DOWN(
        titleId = R.string.workout_builder_library_ramps_down_title,
        descriptionId = R.string.workout_builder_library_ramps_down_description
    );

    /**
     * Swapping start and end per constant lets one interpolation formula serve both directions.
     */
    private val startFtp
        get() = when (this) {
            RAMP_UP -> LOW_FTP
            RAMP_DOWN -> HIGH_FTP
        }

    private val endFtp
        get() = when (this) {
            RAMP_UP -> HIGH_FTP
            RAMP_DOWN -> LOW_FTP
        }

    // The last step reaches the end FTP exactly.
    private fun ftpForStep(index: Int): Int = (startFtp + ((endFtp - startFtp) / (DEFAULT_STEPS - 1).toDouble() * index).roundToInt())

    /**
     * resources and moshi are not used. Traced for RAMP_UP: step 1 is 50 + round(40/9 × 1) = 54
     * and step 9 is 50 + 40 = 90. For RAMP_DOWN, step 1 is 90 + round(-4.44) = 86.
     */
    override fun toWorkoutSegments(resources: Resources, moshi: Moshi, blockId: String): List<CustomWorkoutSegment> =
        (0 until DEFAULT_STEPS).map { step ->
            CustomWorkoutSegment(
                duration = SEGMENT_DURATION,
                power = ftpForStep(step),
                hr = 0,
                cadence = 90,
                blockId = blockId,
                blockType = this,
                isNewLap = step == 0
            )
        }

    companion object {
        /**
         * Must be at least 2, because ftpForStep divides by DEFAULT_STEPS - 1; with 1, the result
         * is 0/0.0 = NaN and roundToInt throws.
         */
        const val DEFAULT_STEPS = 10
        const val SEGMENT_DURATION = 30
        const val LOW_FTP = 50
        const val HIGH_FTP = 90
    }
}
