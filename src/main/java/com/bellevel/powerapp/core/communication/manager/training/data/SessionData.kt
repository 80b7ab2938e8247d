/*
 * Holds a session's rolling, lap, segment, total and power-variation aggregations as one immutable
 * value, with data-class equality and copy across all ten fields.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

/**
 * Only the three-second field is a RevolutionSummary; the others are averages or CV.
 */
data class SessionData(
    val threeSecondsAggregation: RevolutionSummary,
    val rolling3MinAggregation: RollingRevolutionAverages,
    val rolling30SecondsLapAggregation: RollingRevolutionAverages,
    val rolling30SecondsSegmentAggregation: RollingRevolutionAverages,
    val totalAggregation: RollingRevolutionAverages,
    val powerCV1Min: PowerCvAggregation,
    val segmentAggregation: RollingRevolutionAverages,
    val lapAggregation: RollingRevolutionAverages,
    val rolling1MinAggregation: RollingRevolutionAverages,
    val rolling30SecAggregation: RollingRevolutionAverages,
)
