/*
 * Decides per coach message type whether it is shown, based on three mutable flags.
 */
package com.bellevel.powerapp.core.coach

import com.bellevel.powerapp.core.coach.model.CoachMessage

class CoachWorkoutFilter {
    private var showAdvice = true
    private var showMilestone = true
    private var showDebug = false

    fun updateFilter(showAdvice: Boolean, showMilestone: Boolean) {
        this.showAdvice = showAdvice
        this.showMilestone = showMilestone
    }

    fun showDebug(show: Boolean) {
        showDebug = show
    }

    /**
     * A new filter shows a DrawerMessage and a ToastMessage but hides a DebugMessage until
     * showDebug(true) is called.
     */
    fun shouldShow(message: CoachMessage) = when (message) {
        is CoachMessage.DebugMessage -> showDebug
        is CoachMessage.DrawerMessage -> showAdvice
        is CoachMessage.ToastMessage -> showMilestone
    }
}
