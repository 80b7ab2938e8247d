/*
 * Turns a segment's stored target into absolute power and heart-rate targets for a ride. For
 * distance and segment workouts, the segment value is a percentage of the rider's maximum power,
 * scaled by Ride's global intensity. For custom-interval and dynamic-test workouts, the value is
 * only rounded. Any other type throws. Heart-rate targets are a percentage of max or threshold
 * heart rate, chosen by the workout's metric.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.chart.model.TrainingSegment
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.RideUserMetrics
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.WorkoutSegment
import com.bellevel.powerapp.core.model.WorkoutType
import kotlin.math.roundToInt

fun TrainingSegment.calculateTargetPower(
    workout: Workout,
    user: RideUserMetrics?,
): Int =
    when (workout.type) {
        WorkoutType.DISTANCE,
        WorkoutType.SEGMENTS,
        -> {
            val metric: PowerMetric =
                Ride.getTrainingPowerMetric(
                    user,
                    workout,
                )
            val maxPower =
                Ride.getMaxPower(
                    metric,
                    user,
                )
            // Example: value 80, max power 300 and intensity 1.0 give 0.8 × 300 × 1.0 = 240.
            val percentage = getValue(0f) / 100f
            (
                maxPower *
                    percentage *
                    Ride.getRawGlobalIntensity()
            ).roundToInt()
        }

        WorkoutType.CUSTOM_INTERVALS,
        WorkoutType.CUSTOM_INTERVALS_DISTANCE,
        WorkoutType.DYNAMIC_TEST,
        -> {
            getValue(0f).roundToInt()
        }

        else -> {
            // error throws IllegalStateException.
            error("Unsupported workout type.")
        }
    }

fun WorkoutSegment.calculateTargetHr(
    workout: Workout,
    user: RideUserMetrics,
): Int? {
    val hrToBaseOn =
        when (workout.metric) {
            PowerMetric.MMP -> user.mhr ?: 0
            PowerMetric.FTP -> user.thr ?: 0
        }

    // An unset base (mapped to 0) or non-positive hr yields null. Example: hr 90 with thr 170
    // gives 153.
    return if (hr > 0 && hrToBaseOn > 0) {
        val percentage = hr / 100f
        (hrToBaseOn * percentage).roundToInt()
    } else {
        null
    }
}
