package com.bellevel.powerapp.core.model.test

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.communication.manager.model.Revolution
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionSummary
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.Workout

/**
 * Test completion logic for Max Ramp, health and safety submax and submax tests
 * @property MIN_SESSION_TIME_TO_END minimum session time in ride to even check if riding should be
 * ended
 * @property MIN_SESSION_TIME_TO_END_HEALTH_SUBMAX minimum session time in ride to even check if
 * riding should be ended if it is health and safety submax test
 */
class MaxRampCompletionCalculator {
    /**
     * Only MAX_RAMP, HEALTH_SUBMAX and SUBMAX qualify; a workout without a generated test
     * configuration never does.
     */
    fun shouldBeAppliedTo(workout: Workout): Boolean {
        val testType = workout.generatedTestConfiguration?.type
        return Workout.DynamicTest.Type.MAX_RAMP == testType
            || Workout.DynamicTest.Type.HEALTH_SUBMAX == testType
            || Workout.DynamicTest.Type.SUBMAX == testType
    }

    fun isComplete(
        ride: Ride,
        revolutions: List<List<Revolution>>,
        workout: Workout,
        sessionElapsedTime: Long
    ): Boolean {
        val testType = workout.generatedTestConfiguration?.type
        val userWeight = ride.userData.weight

        return if (userWeight == null) {
            // This should not happen
            TLog.e("Tried to apply MaxRampCompletionCalculator without weight set - this should not happen")
            // Without a weight the test never completes, however long the ride runs.
            false
        } else {
            var isCompleted = false

            // Calculate it based only if it's at least 2 minutes into ride

            // Health and safety submax tests are compared only from the 4 minute mark and with more intervals
            val minimumRevolutions = if (Workout.DynamicTest.Type.HEALTH_SUBMAX == testType) 4 else 2
            val minSessionTimeToEnd =
                if (Workout.DynamicTest.Type.HEALTH_SUBMAX == testType) {
                    MIN_SESSION_TIME_TO_END_HEALTH_SUBMAX
                } else {
                    MIN_SESSION_TIME_TO_END
                }
            // Both checks are strict: there must be more than minimumRevolutions intervals, so
            // index size - 3 always exists, and elapsed time must exceed the threshold.
            if (revolutions.size > minimumRevolutions && sessionElapsedTime > minSessionTimeToEnd) {
                // Compare last-1 and last-2
                // If it's less or equal the completion has been reached as previous interval has higher or equal power
                val penultimateInterval = revolutions[revolutions.size - 2]
                val antepenultimateInterval = revolutions[revolutions.size - 3]
                // Weight was checked non-null above, which the !! in createRevolutionSummary
                // relies on.
                val penultimateIntervalSummary = createRevolutionSummary(ride)
                val antepenultimateIntervalSummary = createRevolutionSummary(ride)

                for (rev in penultimateInterval) { penultimateIntervalSummary.addRevolution(rev) }
                for (rev in antepenultimateInterval) { antepenultimateIntervalSummary.addRevolution(rev) }

                // Completes once power stops rising, e.g. 250 W after 260 W, or equal averages.
                isCompleted = (penultimateIntervalSummary.powerAvg <= antepenultimateIntervalSummary.powerAvg)
            }

            isCompleted
        }
    }

    /**
     * Throws if the ride's weight is null.
     */
    private fun createRevolutionSummary(ride: Ride): RevolutionSummary {
        return RevolutionSummary(
            ride,
            ride.userData.weight!!
        )
    }

    companion object {
        /**
         * Milliseconds, compared against sessionElapsedTime.
         */
        private const val MIN_SESSION_TIME_TO_END: Int = 2 * 60 * 1000 // 2 minutes
        private const val MIN_SESSION_TIME_TO_END_HEALTH_SUBMAX: Int = 4 * 60 * 1000 // 4 minutes
    }
}
