/*
 * Copies one lap's readings into a shared CoachLapValues on each update call. It first takes the
 * rolling lap aggregates from the session, turning any missing value into -1.0. It then fills
 * timed or distance progress, depending on whether the workout has a positive duration, and
 * finally copies lap energy into calories. postUpdate does nothing, so all work happens in update.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachWorkout
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.RollingRevolutionAverages
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData

class CoachLapValuesUpdater(
    val values: CoachLapValues,
    private val workoutValues: CoachWorkout,
) : CoachValuesUpdater {

    override fun update(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
        segmentData: SegmentData,
    ) {
        // Fills the averages, peaks, zone, balance and aopf fields. The progress branch below
        // writes a separate set of fields, so the order of these two steps does not change the
        // result.
        sessionData.lapAggregation.updateLapValues()

        // A workout duration of 0 or less sends the lap down the distance path. There, the
        // segment's currentDuration is read as a distance rather than a time.
        if (workoutValues.duration > 0.0) {
            updateDurationBasedValues(segmentData, revolutionModel)
        } else {
            updateDistanceBasedValues(segmentData, revolutionModel)
        }

        values.calories = revolutionModel.lap.energy
    }

    override fun postUpdate(revolutionModel: RevolutionModel, sessionData: SessionData) {}

    /**
     * Runs with two receivers in scope, the aggregates and values. Names that exist on both, such
     * as peakPower, are qualified with this@updateLapValues to read from the aggregates.
     */
    private fun RollingRevolutionAverages.updateLapValues() {
        values.apply {
            avgPower = power ?: -1.0
            avgWkg = wkg ?: -1.0
            avgHr = hr ?: -1.0
            avgCadence = cadence ?: -1.0

            // peakPower, peakCadence, zone times and powerCV are copied with no -1.0 fallback.
            // Assigning them to non-null Double properties requires them to be non-null here.
            peakPower = this@updateLapValues.peakPower
            peakHr = this@updateLapValues.peakHr ?: -1.0
            peakCadence = this@updateLapValues.peakCadence

            // Power Metrics
            z1Pes = zone1Pes ?: -1.0
            z2Pes = zone2Pes ?: -1.0
            z3Pes = zone3Pes ?: -1.0
            z4Pes = zone4Pes ?: -1.0
            z5Pes = zone5Pes ?: -1.0
            z6Pes = zone6Pes ?: -1.0
            z1Cadence = zone1Cadence ?: -1.0
            z2Cadence = zone2Cadence ?: -1.0
            z3Cadence = zone3Cadence ?: -1.0
            z4Cadence = zone4Cadence ?: -1.0
            z5Cadence = zone5Cadence ?: -1.0
            z6Cadence = zone6Cadence ?: -1.0
            z1Time = zone1Time
            z2Time = zone2Time
            z3Time = zone3Time
            z4Time = zone4Time
            z5Time = zone5Time
            z6Time = zone6Time

            avgPes = pes ?: -1.0
            avgLlBalance = llBalance ?: -1.0
            // The right balance is the complement of the left. For example, llBalance 47.5 gives
            // 52.5, and a missing llBalance gives -1.0.
            avgRlBalance = llBalance?.let { 100 - it } ?: -1.0
            powerCv = this@updateLapValues.powerCV

            val llAopf = aopfLeft ?: -1.0
            avgLlAopf = llAopf
            val rlAopf = aopfRight ?: -1.0
            // The right aopf is mirrored as 360 minus the value, so 30 becomes 330. Negative
            // values, including the -1.0 fallback, pass through unchanged, so the marker survives.
            avgRlAopf = if (rlAopf >= 0) 360 - rlAopf else rlAopf
            avgAopfDif = aopfDif ?: -1.0
        }
    }

    private fun updateDurationBasedValues(
        segmentData: SegmentData,
        revolutionModel: RevolutionModel,
    ) {
        values.apply {
            // Lap time and the segment duration, both in seconds, are scaled by 1000 to
            // milliseconds. For example, 12.5 becomes 12500, and the cast truncates the rest.
            elapsedTime = (revolutionModel.lap.time * 1000).toInt()
            remainingTime = with(segmentData) {
                currentDuration?.let {
                    // Stores the segment length in milliseconds as a side effect. Remaining time
                    // is that length minus the elapsed milliseconds: a 60 s segment with a 12.5 s
                    // lap gives 60000 - 12500 = 47500. The result is not clamped, so it drops
                    // below zero once lap time passes the segment length.
                    duration = it * 1000

                    it * 1000 - (revolutionModel.lap.time * 1000).toInt()
                } ?: run {
                    // With no current segment length, both duration and remaining time become -1.
                    duration = -1
                    -1
                }
            }
            // Distance fields carry the -1.0 marker in timed workouts.
            elapsedDistance = -1.0
            remainingDistance = -1.0
            distance = -1.0
        }
    }

    private fun updateDistanceBasedValues(
        segmentData: SegmentData,
        revolutionModel: RevolutionModel,
    ) {
        values.apply {
            elapsedDistance = revolutionModel.lap.distance

            remainingDistance = with(segmentData) {
                currentDuration?.let {
                    // currentDuration is used unscaled as a distance. For example, 5000 with
                    // lap.distance 1200.5 leaves 3799.5 remaining.
                    distance = it.toDouble()

                    it - revolutionModel.lap.distance
                } ?: run {
                    distance = -1.0
                    -1.0
                }
            }
            // Time fields carry the -1 marker in distance workouts.
            elapsedTime = -1
            remainingTime = -1
            duration = -1
        }
    }
}
