/*
 * Holds two titled detail values, each possibly absent, plus a builder for the training graph.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.chart.view.TrainingGraph

data class WorkoutContent(
    val detail1Title: String,
    val detail1Value: String?,
    val detail2Title: String,
    val detail2Value: String?,
    val graphBuilder: TrainingGraph.Builder
)
