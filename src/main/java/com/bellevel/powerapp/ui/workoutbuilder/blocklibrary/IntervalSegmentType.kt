/*
 * Defines the built-in 2-, 3- and 4-step interval blocks and builds their segments in code rather
 * than from a resource file. Each constant picks a fixed list of duration and power pairs from the
 * companion object. toWorkoutSegments repeats that list DEFAULT_REPS times and turns each pair
 * into a CustomWorkoutSegment stamped with the caller's blockId and this type.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import androidx.annotation.StringRes
import com.squareup.moshi.Moshi
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment

enum class IntervalSegmentType(
    @StringRes override val titleId: Int,
    @StringRes override val descriptionId: Int,
    val steps: Int,
) : InternalWorkoutSegmentType {
    TWO(
        titleId = R.string.workout_builder_library_intervals_2_step_title,
        descriptionId = R.string.workout_builder_library_intervals_2_step_description,
        steps = 2,
    ),
    THREE(
        titleId = R.string.workout_builder_library_intervals_3_step_title,
        descriptionId = R.string.workout_builder_library_intervals_3_step_description,
        steps = 3,
    ),
    FOUR(
        titleId = R.string.workout_builder_library_intervals_4_step_title,
        descriptionId = R.string.workout_builder_library_intervals_4_step_description,
        steps = 4,
    );

    /**
     * A new list is built on each read. For every constant, the list size matches steps.
     */
    private val intervalData: List<IntervalBlock>
        get() {
            return when (this) {
                TWO -> listOf(first2stepDefault, second2stepDefault)
                THREE -> listOf(first3stepDefault, second3stepDefault, third3stepDefault)
                FOUR -> listOf(
                    first4stepDefault,
                    second4stepDefault,
                    third4stepDefault,
                    fourth4stepDefault
                )
            }
        }

    override fun toWorkoutSegments(
        resources: Resources,
        moshi: Moshi,
        blockId: String
    ): List<CustomWorkoutSegment> {
        // For each of the five reps, flatMap yields the same step list and joins the lists end to
        // end. For example, TWO gives ten segments that alternate duration 60 at power 90 with
        // duration 60 at power 50.
        return (1..DEFAULT_REPS).flatMap { intervalData }.map {
            CustomWorkoutSegment(
                it.duration,
                it.power,
                0,
                90,
                blockId,
                this,
                true,
            )
        }
    }

    /**
     * One step of an interval block; its duration and power are copied straight into the generated
     * segment.
     */
    data class IntervalBlock(val duration: Int, val power: Int)

    companion object {
        /**
         * Number of times the step list is repeated; with FOUR this gives 4 × 5 = 20 segments.
         */
        const val DEFAULT_REPS = 5

        val first2stepDefault = IntervalBlock(60, 90)
        val second2stepDefault = IntervalBlock(60, 50)
        val first3stepDefault = IntervalBlock(60, 80)
        val second3stepDefault = IntervalBlock(60, 110)
        val third3stepDefault = IntervalBlock(120, 50)
        val first4stepDefault = IntervalBlock(10, 200)
        val second4stepDefault = IntervalBlock(30, 110)
        val third4stepDefault = IntervalBlock(80, 90)
        val fourth4stepDefault = IntervalBlock(120, 50)
    }
}
