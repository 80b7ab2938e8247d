/*
 * Keeps running best values for a ride in a shared RollingValues object by merging the aggregate
 * that the aggregator builds from the session on each postUpdate call. The window is checked
 * first: while its time is below minTime every value is blanked to -1.0. Otherwise the zone,
 * average, balance and peak figures are merged, most of them keeping the highest value seen so
 * far.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.RollingRevolutionAverages
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * values is public and changed in place, so any holder of the same RollingValues sees the best
 * values as they change; minTime is compared directly with the aggregate's time field.
 */
class BestRollingValuesUpdater(
    val values: RollingValues,
    private val minTime: Int,
    private val aggregator: (SessionData) -> RollingRevolutionAverages
) : CoachValuesUpdater {

    /**
     * Nothing is done per revolution; every value here is derived only from the session aggregate
     * in postUpdate.
     */
    override fun update(revolutionModel: RevolutionModel, sessionData: SessionData, segmentData: SegmentData) = Unit

    override fun postUpdate(revolutionModel: RevolutionModel, sessionData: SessionData) {
        val data = aggregator(sessionData)
        // A short window also wipes the best values kept from earlier calls, so every field reads
        // as not available until the aggregated time reaches minTime again.
        if (data.time < minTime) {
            nullValues()
            return
        }
        updatePes(data)
        updateCadence(data)
        updateTime(data)
        updatePolar(data)
        updateAverages(data)
        updatePeaks(data)
    }

    // -1.0 marks a value as not available
    private fun nullValues() = with(values) {
        z1Pes = -1.0
        z2Pes = -1.0
        z3Pes = -1.0
        z4Pes = -1.0
        z5Pes = -1.0
        z6Pes = -1.0

        z1Cadence = -1.0
        z2Cadence = -1.0
        z3Cadence = -1.0
        z4Cadence = -1.0
        z5Cadence = -1.0
        z6Cadence = -1.0

        z1Time = -1.0
        z2Time = -1.0
        z3Time = -1.0
        z4Time = -1.0
        z5Time = -1.0
        z6Time = -1.0

        avgWkg = -1.0
        avgPower = -1.0
        avgHr = -1.0
        avgCadence = -1.0
        avgPes = -1.0

        avgLlBalance = -1.0
        avgRlBalance = -1.0
        powerCv = -1.0

        avgLlAopf = -1.0
        avgRlAopf = -1.0
        avgAopfDif = -1.0

        peakPower = -1.0
        peakHr = -1.0
        peakCadence = -1.0
    }

    private fun updatePeaks(data: RollingRevolutionAverages) = with(values) {
        // Peaks are overwritten from the aggregate on each call rather than compared with the
        // stored value; only a null heart-rate peak falls back to -1.0.
        peakPower = data.peakPower
        peakHr = data.peakHr ?: -1.0
        peakCadence = data.peakCadence
    }

    private fun updateAverages(data: RollingRevolutionAverages) = with(values) {
        // Averages only ever rise: a null reading maps to -1.0, which max never picks over a
        // stored value of -1.0 or more, so a missing sample keeps the previous best.
        avgPower = max(avgPower, data.power ?: -1.0)
        avgHr = max(avgHr, data.hr ?: -1.0)
        avgCadence = max(avgCadence, data.cadence ?: -1.0)
        avgPes = max(avgPes, data.pes ?: -1.0)
        avgWkg = max(avgWkg, data.wkg ?: -1.0)
        // Power variation keeps the lowest value instead, and a negative stored value means none
        // yet. Example: -1.0 then 0.12 gives 0.12, and a later 0.15 leaves 0.12.
        powerCv = if (powerCv >= 0.0) min(powerCv, data.powerCV) else data.powerCV
    }

    private fun updatePolar(data: RollingRevolutionAverages) = with(values) {
        avgLlBalance = getBestBalance(avgLlBalance, data.llBalance)
        // The right balance is the complement of the chosen left one, e.g. 48.0 left gives 52.0
        // right; a missing left keeps both at -1.0.
        avgRlBalance = if (avgLlBalance == -1.0) -1.0 else 100.0 - avgLlBalance

        // Angle of peak force values are always reported as not available here, whatever the
        // aggregate holds.
        avgLlAopf = -1.0
        avgRlAopf = -1.0
        avgAopfDif = -1.0
    }

    // The best balance is the one closest to an even 50/50 split
    private fun getBestBalance(existingBalance: Double, newBalance: Double?): Double {
        val tmpNewBalance = newBalance ?: -1.0
        if (tmpNewBalance >= 0.0) {
            // A negative new balance is ignored. Example: existing 55.0 and new 48.0 give
            // distances 5 and 2 from 50, so 48.0 wins; a tie keeps the existing value.
            if (existingBalance < 0.0 || abs(existingBalance - 50.0) > abs(tmpNewBalance - 50.0)) {
                return tmpNewBalance
            }
        }
        return existingBalance
    }

    private fun updatePes(data: RollingRevolutionAverages) = with(values) {
        // Each zone keeps the highest pes seen, and a null zone can never lower a stored best.
        z1Pes = max(z1Pes, data.zone1Pes ?: -1.0)
        z2Pes = max(z2Pes, data.zone2Pes ?: -1.0)
        z3Pes = max(z3Pes, data.zone3Pes ?: -1.0)
        z4Pes = max(z4Pes, data.zone4Pes ?: -1.0)
        z5Pes = max(z5Pes, data.zone5Pes ?: -1.0)
        z6Pes = max(z6Pes, data.zone6Pes ?: -1.0)
    }

    private fun updateCadence(data: RollingRevolutionAverages) = with(values) {
        z1Cadence = max(z1Cadence, data.zone1Cadence ?: -1.0)
        z2Cadence = max(z2Cadence, data.zone2Cadence ?: -1.0)
        z3Cadence = max(z3Cadence, data.zone3Cadence ?: -1.0)
        z4Cadence = max(z4Cadence, data.zone4Cadence ?: -1.0)
        z5Cadence = max(z5Cadence, data.zone5Cadence ?: -1.0)
        z6Cadence = max(z6Cadence, data.zone6Cadence ?: -1.0)
    }

    private fun updateTime(data: RollingRevolutionAverages) = with(values) {
        // Zone times are scaled by 1000 before the comparison, so 2.5 is stored as 2500.0; these
        // fields are not nullable and need no fallback.
        z1Time = max(z1Time, data.zone1Time * 1000)
        z2Time = max(z2Time, data.zone2Time * 1000)
        z3Time = max(z3Time, data.zone3Time * 1000)
        z4Time = max(z4Time, data.zone4Time * 1000)
        z5Time = max(z5Time, data.zone5Time * 1000)
        z6Time = max(z6Time, data.zone6Time * 1000)
    }
}
