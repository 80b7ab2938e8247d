package com.bellevel.powerapp.core.measurement

import android.content.Context
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter
import com.bellevel.powerapp.common.utils.DateUtils
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.WorkoutType
import kotlin.math.roundToInt

/**
 * Formats the summary total value - time or distance depending on workout type.
 *
 * @param context Context used for formatting
 * @param workout Workout containing the total value
 * @param withUnits Whether to include measurement units in the string
 */
@JvmOverloads
fun MeasurementFormatter.formatSummaryTotal(
    context: Context,
    workout: Workout,
    withUnits: Boolean = true
): String =
    when (workout.type) {
        // Route and distance workouts total a distance. Every other type totals time in
        // milliseconds, rounded to whole seconds, so 90500 gives 91.
        WorkoutType.ROUTE, WorkoutType.DISTANCE -> if (withUnits) {
            formatDistance(context, workout.summaryTotal)
        } else {
            formatDistance(workout.summaryTotal)
        }
        else -> DateUtils.formatSecondsAsTime((workout.summaryTotal / 1000).roundToInt(), withUnits, context)
    }
