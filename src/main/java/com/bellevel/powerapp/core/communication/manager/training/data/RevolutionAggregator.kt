/*
 * Feeds stored revolutions into an aggregation, walking both lists backward from their last
 * element. The revolution that meets a stop condition is still added. It stops when the
 * aggregation's time reaches seconds; for Segment, at a revolution marked as a new segment; for
 * Lap, after the last inner list. Session runs to the start.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.core.model.EnhancedRevolution
import java.util.LinkedList

class RevolutionAggregator(val revolutions: LinkedList<LinkedList<EnhancedRevolution>>) {

    enum class Cutoff { Session, Lap, Segment }

    @JvmOverloads
    fun generate(aggregation: Aggregation, cutoff: Cutoff = Cutoff.Session, seconds: Double? = null) {
        for (l in revolutions.lastIndex downTo 0) {
            for (i in revolutions[l].lastIndex downTo 0) {
                val aggregator = revolutions[l][i]
                aggregation.addRevolution(aggregator)
                if (seconds != null && aggregation.time >= seconds) return
                if (cutoff == Cutoff.Segment && aggregator.isNewSegment) return
            }
            if (cutoff == Cutoff.Lap) return
        }
    }
}
