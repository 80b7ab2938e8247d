/*
 * Copies a rolling aggregate of the session into a shared RollingValues object, writing -1.0
 * wherever a nullable input is absent. Each call runs the injected aggregator on the SessionData,
 * then fills per-zone PES, cadence and time, left/right balance, angle of peak force and averages
 * in update. Peaks are written only in postUpdate. Both methods call the aggregator separately, so
 * a cycle through both computes it twice, and the RevolutionModel and SegmentData arguments are
 * not read.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.RollingRevolutionAverages
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData
import kotlin.math.abs

/** Updater for rolling aggregate values (zones, polar, averages, peaks). */
class RollingValuesUpdater(
    val values: RollingValues,
    private val aggregator: (SessionData) -> RollingRevolutionAverages,
) : CoachValuesUpdater {
    /**
     * Zone, polar and average fields are refreshed here, but peak fields keep their previous
     * values until postUpdate runs.
     */
    override fun update(revolutionModel: RevolutionModel, sessionData: SessionData, segmentData: SegmentData) {
        val data = aggregator.invoke(sessionData)
        updatePes(data)
        updateCadence(data)
        updateTime(data)
        updatePolar(data)
        updateAverages(data)
    }

    override fun postUpdate(revolutionModel: RevolutionModel, sessionData: SessionData) {
        val data = aggregator.invoke(sessionData)
        updatePeaks(data)
    }


    private fun updatePeaks(data: RollingRevolutionAverages) {
        values.peakPower = data.peakPower
        // A null peak heart rate becomes -1.0, while peak power and peak cadence are copied as
        // given with no fallback.
        values.peakHr = data.peakHr?.toDouble() ?: -1.0
        values.peakCadence = data.peakCadence
    }

    private fun updateAverages(data: RollingRevolutionAverages) {
        values.avgPower = data.power?.toDouble() ?: -1.0
        values.avgHr = data.hr?.toDouble() ?: -1.0
        values.avgCadence = data.cadence?.toDouble() ?: -1.0
        values.avgPes = data.pes?.toDouble() ?: -1.0
        values.avgWkg = data.wkg?.toDouble() ?: -1.0
        values.powerCv = data.powerCV
    }

    private fun updatePolar(data: RollingRevolutionAverages) {
        val leftBalance = data.llBalance ?: -1.0
        // Right balance is the complement to 100, so a left of 48.0 gives a right of 52.0. When
        // left is missing, both sides keep the -1.0 sentinel instead of the right becoming 101.0.
        val rightBalance = 100.0 - leftBalance
        values.avgLlBalance = leftBalance
        values.avgRlBalance = if (leftBalance == -1.0) -1.0 else rightBalance
        var leftAopf = data.aopfLeft ?: -1.0
        var rightAopf = data.aopfRight ?: -1.0
        // The right angle is mirrored onto the left's scale, so 300 becomes 60 and the two sides
        // compare directly. A -1.0 value is skipped so the sentinel survives.
        if (rightAopf >= 0) {
            rightAopf = 360 - rightAopf
        }
        values.avgLlAopf = leftAopf
        values.avgRlAopf = rightAopf

        // With a left of 70 and a mirrored right of 60, the difference is 10. If either side is
        // missing, the difference is -1.0.
        if(leftAopf == -1.0 || rightAopf == -1.0 ){
            values.avgAopfDif = -1.0
        } else {
            values.avgAopfDif = abs(leftAopf - rightAopf)
        }
    }

    private fun updatePes(data: RollingRevolutionAverages) {
        values.z1Pes = data.zone1Pes?.toDouble() ?: -1.0
        values.z2Pes = data.zone2Pes?.toDouble() ?: -1.0
        values.z3Pes = data.zone3Pes?.toDouble() ?: -1.0
        values.z4Pes = data.zone4Pes?.toDouble() ?: -1.0
        values.z5Pes = data.zone5Pes?.toDouble() ?: -1.0
        values.z6Pes = data.zone6Pes?.toDouble() ?: -1.0
    }

    private fun updateCadence(data: RollingRevolutionAverages) {
        values.z1Cadence = data.zone1Cadence?.toDouble() ?: -1.0
        values.z2Cadence = data.zone2Cadence?.toDouble() ?: -1.0
        values.z3Cadence = data.zone3Cadence?.toDouble() ?: -1.0
        values.z4Cadence = data.zone4Cadence?.toDouble() ?: -1.0
        values.z5Cadence = data.zone5Cadence?.toDouble() ?: -1.0
        values.z6Cadence = data.zone6Cadence?.toDouble() ?: -1.0
    }

    private fun updateTime(data: RollingRevolutionAverages) {
        val SEC_TO_MS_FACTOR = 1000
        // Zone times are scaled by 1000, so 90 becomes 90000, matching the millisecond unit of the
        // zone time fields. They have no null fallback.
        values.z1Time = data.zone1Time * SEC_TO_MS_FACTOR
        values.z2Time = data.zone2Time * SEC_TO_MS_FACTOR
        values.z3Time = data.zone3Time * SEC_TO_MS_FACTOR
        values.z4Time = data.zone4Time * SEC_TO_MS_FACTOR
        values.z5Time = data.zone5Time * SEC_TO_MS_FACTOR
        values.z6Time = data.zone6Time * SEC_TO_MS_FACTOR
    }
}
