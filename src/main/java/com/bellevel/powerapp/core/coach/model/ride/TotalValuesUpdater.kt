/*
 * Writes whole-session totals into a TotalValues object on each update, using -1.0 where a source
 * value is null or a target is unknown. Per-zone PES, cadence and time, left balance and power
 * variation come from sessionData.totalAggregation. Averages, peaks, durations, angle of peak
 * force, calories and W/kg come from revolutionModel.session. Remaining time and distance are
 * measured against the CoachWorkout targets. postUpdate does nothing, so fields change only in
 * update.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachWorkout
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData
import kotlin.math.abs

/** Updater for total/session aggregates (avg/peaks, time, durations). */
class TotalValuesUpdater(
    val values: TotalValues,
    private val workoutValues: CoachWorkout,
) : CoachValuesUpdater {
    override fun update(revolutionModel: RevolutionModel,
                        sessionData: SessionData,
                        segmentData: SegmentData) {
        updatePes(sessionData)
        updateCadence(sessionData)
        updateTime(sessionData)
        updateAverages(revolutionModel)
        updatePeaks(revolutionModel)
        updateDurations(revolutionModel)
        updatePolars(revolutionModel, sessionData)
        updateOthers(revolutionModel, sessionData)
    }

    /**
     * This is left empty because, unlike in the rolling updater, peaks are already written during
     * update.
     */
    override fun postUpdate(revolutionModel: RevolutionModel, sessionData: SessionData) {
    }

    private fun updatePes(sessionData: SessionData) {
        values.z1Pes = sessionData.totalAggregation.zone1Pes?.toDouble() ?: -1.0
        values.z2Pes = sessionData.totalAggregation.zone2Pes?.toDouble() ?: -1.0
        values.z3Pes = sessionData.totalAggregation.zone3Pes?.toDouble() ?: -1.0
        values.z4Pes = sessionData.totalAggregation.zone4Pes?.toDouble() ?: -1.0
        values.z5Pes = sessionData.totalAggregation.zone5Pes?.toDouble() ?: -1.0
        values.z6Pes = sessionData.totalAggregation.zone6Pes?.toDouble() ?: -1.0
    }

    private fun updateCadence(sessionData: SessionData) {
        values.z1Cadence = sessionData.totalAggregation.zone1Cadence?.toDouble() ?: -1.0
        values.z2Cadence = sessionData.totalAggregation.zone2Cadence?.toDouble() ?: -1.0
        values.z3Cadence = sessionData.totalAggregation.zone3Cadence?.toDouble() ?: -1.0
        values.z4Cadence = sessionData.totalAggregation.zone4Cadence?.toDouble() ?: -1.0
        values.z5Cadence = sessionData.totalAggregation.zone5Cadence?.toDouble() ?: -1.0
        values.z6Cadence = sessionData.totalAggregation.zone6Cadence?.toDouble() ?: -1.0
    }

    private fun updateTime(sessionData: SessionData) {
        val SEC_TO_MS_FACTOR = 1000
        // Session zone times are multiplied by 1000, so 45 becomes 45000, to fill the millisecond
        // zone time fields.
        values.z1Time = sessionData.totalAggregation.zone1Time * SEC_TO_MS_FACTOR
        values.z2Time = sessionData.totalAggregation.zone2Time * SEC_TO_MS_FACTOR
        values.z3Time = sessionData.totalAggregation.zone3Time * SEC_TO_MS_FACTOR
        values.z4Time = sessionData.totalAggregation.zone4Time * SEC_TO_MS_FACTOR
        values.z5Time = sessionData.totalAggregation.zone5Time * SEC_TO_MS_FACTOR
        values.z6Time = sessionData.totalAggregation.zone6Time * SEC_TO_MS_FACTOR
    }

    private fun updateAverages(revolutionModel: RevolutionModel) {
        values.avgPower = revolutionModel.session.powerAvg
        // Power and cadence averages are copied directly, while only heart rate and PES are
        // nullable and fall back to -1.0.
        values.avgHr = revolutionModel.session.hrAvg?.toDouble() ?: -1.0
        values.avgCadence = revolutionModel.session.cadenceAvg
        values.avgPes = revolutionModel.session.combinedPedalEffectivenessScore?.toDouble() ?: -1.0
    }

    private fun updatePeaks(revolutionModel: RevolutionModel) {
        values.peakPower = revolutionModel.session.powerMax
        values.peakHr = revolutionModel.session.hrMax?.toDouble() ?: -1.0
        values.peakCadence = revolutionModel.session.cadenceMax
    }

    private fun updateDurations(revolutionModel: RevolutionModel) {
        val SEC_TO_MS_FACTOR = 1000
        // Session time is scaled by 1000, so 600 becomes 600000 ms.
        values.elapsedTime = revolutionModel.session.time * SEC_TO_MS_FACTOR
        // A workout duration of -1.0 means no target, so remaining time is -1.0. Otherwise the
        // duration is compared in ms: 3600000 minus 600000 gives 3000000, and the result is not
        // clamped once elapsed time passes the target.
        values.remainingTime = if(workoutValues.duration == -1.0){
            -1.0
        } else {
            workoutValues.duration - revolutionModel.session.time * SEC_TO_MS_FACTOR
        }
        values.elapsedDistance = revolutionModel.session.distance
        // Distances are not scaled. A -1.0 workout distance yields -1.0, and riding past the
        // target gives a negative remainder.
        values.remainingDistance =  if(workoutValues.distance != -1.0){
            workoutValues.distance - revolutionModel.session.distance
        } else {
            -1.0
        }
    }

    private fun updatePolars(revolutionModel: RevolutionModel, sessionData: SessionData) {
        val leftBalance = sessionData.totalAggregation.llBalance ?: -1.0
        // Right balance is 100 minus left, so 47.5 gives 52.5. It is stored only when left is
        // non-negative, so the -1.0 sentinel carries to both sides.
        val rightBalance = ( 100 - leftBalance ).toDouble()
        values.avgLlBalance = leftBalance
        values.avgRlBalance = if(leftBalance>=0) rightBalance else -1.0
        var leftAopf = revolutionModel.session.anglePeakForceLeftAvg ?: -1.0
        var rightAopf = revolutionModel.session.anglePeakForceRightAvg ?: -1.0
        // Mirroring right to 360 minus its value, so 290 becomes 70, puts both sides on one scale.
        // The sentinel is left unchanged.
        if (rightAopf >= 0) {
            rightAopf = 360 - rightAopf
        }
        values.avgLlAopf = leftAopf
        values.avgRlAopf = rightAopf

        // With a left of 75 and a mirrored right of 70, the difference is 5. If either side is
        // missing, the difference is -1.0.
        if(leftAopf == -1.0 || rightAopf == -1.0 ){
            values.avgAopfDif = -1.0
        } else {
            values.avgAopfDif = abs(leftAopf - rightAopf)
        }
    }

    private fun updateOthers(revolutionModel: RevolutionModel, sessionData: SessionData) {
        values.calories = revolutionModel.session.energy
        // powerCV comes from the total aggregation and the other two values from the session
        // model, all with no null fallback.
        values.powerCv = sessionData.totalAggregation.powerCV
        values.avgWkg = revolutionModel.session.powerKgAvg
    }
}
