/*
 * Copies the planned workout of a ride into a CoachWorkout holder, and each update call overwrites
 * every field. Without a workout, numeric fields become -1, category becomes quickride and type
 * becomes empty. Otherwise the values are read from the workout summary and from segment counts
 * per SegmentTag.
 */
package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.SegmentTag

class CoachWorkoutUpdater(
        private val values: CoachWorkout
) {

    fun update(ride: Ride) {
        // This is null when the ride has no training or the training has no workout, and that null
        // drives every fallback below.
        val workout = ride.training?.workout

        // Basic values
        values.duration = when {
            // summaryTotal lands in exactly one of duration or distance; for example 40.0 with
            // isDurationInDistance true gives duration -1.0 and distance 40.0.
            workout == null -> -1.0
            workout.isDurationInDistance -> -1.0
            else -> workout.summaryTotal
        }

        values.distance = when {
            workout == null -> -1.0
            workout.isDurationInDistance -> workout.summaryTotal
            else -> -1.0
        }

        // This differs from the empty default of CoachWorkoutImpl.
        values.category = workout?.summaryCategory ?: "quickride"
        values.type = workout?.type?.code ?: ""

        // Number of laps
        values.totalLaps = workout?.lapsCount ?: -1

        // Warm-up
        values.warmupRamp = workout?.getSegmentsCount(SegmentTag.WARMUP_RAMP) ?: -1
        // A result of -1 means there is no workout, kept apart from whatever count
        // getSegmentsCount returns.
        values.warmupEffort = workout?.getSegmentsCount(SegmentTag.WARMUP_EFFORT) ?: -1
        values.warmupRecovery = workout?.getSegmentsCount(SegmentTag.WARMUP_RECOVERY) ?: -1
        values.warmupPrimer = workout?.getSegmentsCount(SegmentTag.WARMUP_PRIMER) ?: -1

        // Sprints
        values.sprint = workout?.getSegmentsCount(SegmentTag.SPRINT) ?: -1

        // Efforts
        values.effort = workout?.getSegmentsCount(SegmentTag.EFFORT) ?: -1

        // Recoveries
        values.recovery = workout?.getSegmentsCount(SegmentTag.RECOVERY) ?: -1

        // Intervals
        values.intervalHard = workout?.getSegmentsCount(SegmentTag.INTERVAL_HARD) ?: -1
        values.intervalHarder = workout?.getSegmentsCount(SegmentTag.INTERVAL_HARDER) ?: -1
        values.intervalEasy = workout?.getSegmentsCount(SegmentTag.INTERVAL_EASY) ?: -1

        // Drills
        values.drill = workout?.getSegmentsCount(SegmentTag.DRILL) ?: -1

        // Cool-down
        values.cooldown = workout?.getSegmentsCount(SegmentTag.COOLDOWN) ?: -1
    }

}
