/*
 * Turns the running segment aggregation, the current segment's targets and the revolution model's
 * segment progress into a CoachSegmentValues on each update call. update copies averages, peaks,
 * zone figures and balance from sessionData.segmentAggregation, derives the right-leg values, then
 * copies the targets from segmentData. The workout's duration picks time mode or distance mode,
 * and the matching helper fills that mode's progress fields and sets the other mode's to -1.
 * Calories are written last from the revolution model, and postUpdate does nothing.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachWorkout
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData
import kotlin.math.abs

class CoachSegmentValuesUpdater(
    val values: CoachSegmentValues,
    private val workoutValues: CoachWorkout,
) : CoachValuesUpdater {
    override fun update(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
        segmentData: SegmentData,
    ) {
        // Nullable aggregates fall back to -1.0, while peakPower, peakCadence, the zone times and
        // powerCV are copied without a fallback.
        val segmentAggregation = sessionData.segmentAggregation
        values.avgPower = segmentAggregation.power ?: -1.0
        values.avgWkg = segmentAggregation.wkg ?: -1.0
        values.avgHr = segmentAggregation.hr ?: -1.0
        values.avgCadence = segmentAggregation.cadence ?: -1.0
        values.peakPower = segmentAggregation.peakPower
        values.peakHr = segmentAggregation.peakHr ?: -1.0
        values.peakCadence = segmentAggregation.peakCadence
        values.z1Pes = segmentAggregation.zone1Pes ?: -1.0
        values.z2Pes = segmentAggregation.zone2Pes ?: -1.0
        values.z3Pes = segmentAggregation.zone3Pes ?: -1.0
        values.z4Pes = segmentAggregation.zone4Pes ?: -1.0
        values.z5Pes = segmentAggregation.zone5Pes ?: -1.0
        values.z6Pes = segmentAggregation.zone6Pes ?: -1.0
        values.z1Cadence = segmentAggregation.zone1Cadence ?: -1.0
        values.z2Cadence = segmentAggregation.zone2Cadence ?: -1.0
        values.z3Cadence = segmentAggregation.zone3Cadence ?: -1.0
        values.z4Cadence = segmentAggregation.zone4Cadence ?: -1.0
        values.z5Cadence = segmentAggregation.zone5Cadence ?: -1.0
        values.z6Cadence = segmentAggregation.zone6Cadence ?: -1.0
        values.z1Time = segmentAggregation.zone1Time
        values.z2Time = segmentAggregation.zone2Time
        values.z3Time = segmentAggregation.zone3Time
        values.z4Time = segmentAggregation.zone4Time
        values.z5Time = segmentAggregation.zone5Time
        values.z6Time = segmentAggregation.zone6Time
        values.avgPes = segmentAggregation.pes ?: -1.0
        values.avgLlBalance = segmentAggregation.llBalance ?: -1.0
        // Right balance is the complement of the left one, so a left balance of 48.5 gives 51.5;
        // with no left balance both are -1.0.
        values.avgRlBalance = segmentAggregation.llBalance?.let { 100 - it } ?: -1.0
        values.powerCv = segmentAggregation.powerCV
        val leftAopfValue = segmentAggregation.aopfLeft ?: -1.0
        // Mirror the right-leg angle (360 - value) unless it is the -1 placeholder
        val rightAopfValue = (segmentAggregation.aopfRight ?: -1.0).let { if (it >= 0) 360 - it else it }
        values.avgLlAopf = leftAopfValue
        values.avgRlAopf = rightAopfValue
        // The difference needs both sides: with a left aopf of 100 and a raw right of 250, the
        // mirrored right is 110 and the difference is 10; if either side is -1.0 the difference
        // stays -1.0.
        if (leftAopfValue == -1.0 || rightAopfValue == -1.0) {
            values.avgAopfDif = -1.0
        } else {
            values.avgAopfDif = abs(leftAopfValue - rightAopfValue)
        }

        values.targetFtp = segmentData.currentFtp ?: -1.0
        values.targetPower = segmentData.currentPower ?: -1
        values.targetHr = segmentData.currentHr ?: -1
        values.targetCadence = segmentData.currentCadence ?: -1
        values.type = segmentData.currentType?.name ?: ""

        // The mode is chosen on each call from the workout, not the segment: any duration above
        // zero means time mode, and zero or less means distance mode.
        val workoutTime = workoutValues.duration > 0
        if (workoutTime) {
            updateTimeBasedValues(segmentData, revolutionModel)
        } else {
            updateDistanceBasedValues(segmentData, revolutionModel)
        }
        // Calories are copied in both modes, straight from the revolution model's segment energy.
        values.calories = revolutionModel.segment.energy
    }

    private fun updateTimeBasedValues(
        segmentData: SegmentData,
        revolutionModel: RevolutionModel,
    ) {
        // Segment time and duration, both in seconds, are scaled by 1000 and truncated. With
        // currentDuration 60 and time 12.5, elapsed is 12500 and remaining is 47500. Remaining goes
        // negative once elapsed passes the duration.
        values.elapsedTime = (revolutionModel.segment.time * 1000).toInt()
        val currentDuration = segmentData.currentDuration
        val remainingTime =
            if (currentDuration != null) {
                // duration is written inside the branch so it stays in step with remainingTime,
                // and a missing currentDuration leaves both at -1.
                values.duration = currentDuration * 1000
                currentDuration * 1000 - (revolutionModel.segment.time * 1000).toInt()
            } else {
                values.duration = -1
                -1
            }
        values.remainingTime = remainingTime
        values.elapsedDistance = -1.0
        values.remainingDistance = -1.0
        values.distance = -1.0
    }

    private fun updateDistanceBasedValues(
        segmentData: SegmentData,
        revolutionModel: RevolutionModel,
    ) {
        // In this mode currentDuration is read as the segment's distance and subtracted unscaled,
        // so 5000 with 1200.5 covered gives a remaining distance of 3799.5.
        values.elapsedDistance = revolutionModel.segment.distance
        val currentDuration = segmentData.currentDuration
        val remainingDistance =
            if (currentDuration != null) {
                values.distance = currentDuration.toDouble()
                currentDuration - revolutionModel.segment.distance
            } else {
                values.distance = -1.0
                -1.0
            }
        values.remainingDistance = remainingDistance
        values.elapsedTime = -1
        values.remainingTime = -1
        values.duration = -1
    }

    override fun postUpdate(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
    ) {
    }
}
