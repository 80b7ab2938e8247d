/*
 * Carries the focus whose attributes weight scoring, plus the duration range in minutes.
 */
package com.bellevel.powerapp.core.recommend

import com.bellevel.powerapp.core.model.focus.TrainingFocus

data class RecommendationOptions(
    val focus: TrainingFocus,
    val minDuration: Int,
    val maxDuration: Int
)
