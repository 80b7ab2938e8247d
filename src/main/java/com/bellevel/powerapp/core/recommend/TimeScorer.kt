/*
 * Measures how far a workout's total time falls outside a requested duration range, in minutes;
 * the engine sorts on this, lowest first.
 */
package com.bellevel.powerapp.core.recommend

import com.bellevel.powerapp.core.model.Workout
import javax.inject.Inject
import kotlin.math.max

class TimeScorer @Inject constructor() {
    // Minutes the workout lies outside the requested duration range, 0 when inside it.
    fun score(workout: Workout, minDuration: Int, maxDuration: Int): Double {
        val duration = workout.summaryTotal.toMinutes()
        if (duration >= minDuration && duration <= maxDuration) {
            return 0.0
        }

        // For example, 1,800,000 ms gives 30 minutes, so a 40..60 range yields max(10, -30) = 10.
        // Fractional minutes carry through.
        val diff1 = minDuration - duration
        val diff2 = duration - maxDuration
        return max(diff1, diff2)
    }

    private fun Double.toMinutes() = this / 1000 / 60
}
