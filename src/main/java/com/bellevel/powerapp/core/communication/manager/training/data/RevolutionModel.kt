/*
 * Serializable snapshot of the latest revolution, together with session, lap, segment and
 * three-second summaries and the lap count.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.core.model.EnhancedRevolution
import java.io.Serializable

data class RevolutionModel(
        val session: RevolutionSummary,
        val lap: RevolutionSummary,
        val segment: RevolutionSummary,
        val threeSecondsAggregation: RevolutionSummary,
        val revolution: EnhancedRevolution,
        val lapCount: Int
) : Serializable
