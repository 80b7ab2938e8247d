/*
 * Overwrites a shared CoachInstantValues with the newest revolution's readings on each update
 * call, so every field reflects only the latest call. A missing heart rate, pes or peak-force
 * angle becomes -1.0, and postUpdate does nothing.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData
import kotlin.math.abs

class CoachInstantValuesUpdater(val values: CoachInstantValues) : CoachValuesUpdater {

    override fun update(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
        segmentData: SegmentData
    ) {
        values.power = revolutionModel.revolution.power
        // Power per kilogram comes from the three-second aggregation, unlike power itself.
        values.wkg = revolutionModel.threeSecondsAggregation.powerKgAvg
        values.hr = revolutionModel.revolution.heartRate ?: -1.0
        values.cadence = revolutionModel.revolution.cadence
        values.pes = revolutionModel.revolution.pedalEffectivenessScore?.combinedScore ?: -1.0
        values.llBalance = revolutionModel.revolution.balance
        // The right balance is the complement of the left, e.g. 48.0 gives 52.0.
        values.rlBalance = 100.0 - revolutionModel.revolution.balance

        val llAopf = revolutionModel.revolution.anglePeakForceLeft ?: -1.0
        var rlAopf = revolutionModel.revolution.anglePeakForceRight ?: -1.0
        // Mirror the right leg angle so both legs are comparable
        if (rlAopf >= 0) {
            // Example: 200.0 becomes 160.0; a missing angle stays -1.0 because it fails the check.
            rlAopf = 360 - rlAopf
        }
        values.llAopf = llAopf
        values.rlAopf = rlAopf
        // The difference is set only when both angles are present, e.g. left 170.0 and mirrored
        // right 160.0 give 10.0.
        if (llAopf == -1.0 || rlAopf == -1.0) {
            values.aopfDif = -1.0
        } else {
            values.aopfDif = abs(llAopf - rlAopf)
        }
    }

    override fun postUpdate(revolutionModel: RevolutionModel, sessionData: SessionData) = Unit
}
