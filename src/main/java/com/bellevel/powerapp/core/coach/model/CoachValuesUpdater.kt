/*
 * Declares an updater fed with training data: update takes revolution, session and segment data,
 * while postUpdate takes only revolution and session data.
 */
package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData

interface CoachValuesUpdater {
    fun update(
        revolutionModel: RevolutionModel,
        sessionData: SessionData,
        segmentData: SegmentData
    )
    fun postUpdate(revolutionModel: RevolutionModel, sessionData: SessionData)
}
