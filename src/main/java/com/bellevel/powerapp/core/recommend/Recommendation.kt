/*
 * Pairs a workout with a ranking score; the engine fills it with the focus score.
 */
package com.bellevel.powerapp.core.recommend

import com.bellevel.powerapp.core.model.Workout

data class Recommendation(
    val score: Double,
    val workout: Workout
)
