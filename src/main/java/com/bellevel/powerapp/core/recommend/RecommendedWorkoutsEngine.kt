/*
 * Recommends workouts in two passes. It first ranks eligible workouts by focus score from highest
 * to lowest, then reorders that shortlist by how far each lies outside the requested duration
 * range.
 */
package com.bellevel.powerapp.core.recommend

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.focus.FocusAttribute
import javax.inject.Inject

class RecommendedWorkoutsEngine @Inject constructor(
    private val focusScorer: FocusScorer,
    private val timeScorer: TimeScorer,
    private val filterAmount: Int,
    private val returnAmount: Int,
) {
    fun getRecommendations(options: RecommendationOptions, workouts: List<Workout>): List<Recommendation> {
        // Only the top filterAmount focus-scored workouts reach the time sort. Because sortedBy is
        // stable, workouts at equal time distance keep their focus order. The returned score stays
        // the focus score, not the time score.
        return scoreAllWorkouts(options.focus.attributes, workouts)
            .take(filterAmount)
            .sortedBy { timeScorer.score(it.workout, options.minDuration, options.maxDuration) }
            .take(returnAmount)
    }

    private fun scoreAllWorkouts(focus: FocusAttribute, workouts: List<Workout>): List<Recommendation> {
        return workouts
            .filter { it.isRecommendable && it.isTimeBased && it.trainingAttributes != null }
            .map { Recommendation(focusScorer.score(focus, it.trainingAttributes!!), it) }
            .sortedByDescending { it.score }
    }
}
