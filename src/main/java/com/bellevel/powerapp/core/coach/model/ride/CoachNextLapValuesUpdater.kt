/*
 * Fills CoachNextLapValues from the segment data on each update. In timed workouts,
 * nextLapDuration is scaled to milliseconds. Otherwise it is copied as a distance, and the unused
 * field gets the -1 marker. postUpdate does nothing.
 */
package com.bellevel.powerapp.core.coach.model.ride

import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachWorkout
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData

class CoachNextLapValuesUpdater(
    val values: CoachNextLapValues,
    private val workoutValues: CoachWorkout,
) : CoachValuesUpdater {

    override fun update(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
        segmentData: SegmentData,
    ) {
        val nextLapDuration = segmentData.nextLapDuration
        if (workoutValues.duration > 0.0) {
            // For example, a next lap of 90 becomes 90000, and a missing value gives -1.
            values.duration = if (nextLapDuration != null) nextLapDuration * 1000 else -1
            values.distance = -1.0
        } else {
            values.distance = if (nextLapDuration != null) nextLapDuration.toDouble() else -1.0
            values.duration = -1
        }
        // The lap number is filled the same way in both modes.
        values.number = segmentData.nextLapNumber ?: -1
    }

    override fun postUpdate(revolutionModel: RevolutionModel, sessionData: SessionData) {}
}
