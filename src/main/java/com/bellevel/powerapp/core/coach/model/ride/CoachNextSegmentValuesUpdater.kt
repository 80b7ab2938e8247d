/*
 * Copies the upcoming segment's targets from SegmentData into a CoachNextSegmentValues on each
 * update call, with -1, -1.0 or an empty string in place of any missing value. The workout's
 * duration decides whether the next segment's length is stored as a duration or as a distance, and
 * postUpdate does nothing.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachWorkout
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData

class CoachNextSegmentValuesUpdater(
    val values: CoachNextSegmentValues,
    private val workoutValues: CoachWorkout,
) : CoachValuesUpdater {
    override fun update(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
        segmentData: SegmentData,
    ) {
        // A positive workout duration means time mode, so a nextDuration of 90 becomes 90000 and
        // distance is set to -1.0; otherwise nextDuration is copied unscaled into distance.
        val workoutTime = workoutValues.duration > 0
        if (workoutTime) {
            values.duration = segmentData.nextDuration?.times(1000) ?: -1
            values.distance = -1.0
        } else {
            values.distance = segmentData.nextDuration?.toDouble() ?: -1.0
            values.duration = -1
        }
        values.type = segmentData.nextType?.name ?: ""
        values.position = segmentData.nextSegmentPosition ?: -1
        values.targetFtp = segmentData.nextFtp ?: -1.0
        values.targetPower = segmentData.nextPower ?: -1
        values.targetHr = segmentData.nextHr ?: -1
        values.targetCadence = segmentData.nextCadence ?: -1
    }

    override fun postUpdate(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
    ) {
    }
}
