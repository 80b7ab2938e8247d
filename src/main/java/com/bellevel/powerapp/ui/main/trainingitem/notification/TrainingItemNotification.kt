/*
 * Closed set of notification kinds a training item can show: the current plan with its day and
 * that day's index, GoogleFit, or an incomplete profile.
 */
package com.bellevel.powerapp.ui.main.trainingitem.notification

import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.model.PlanDay

sealed class TrainingItemNotification {
    data class CurrentPlan(
        val currentPlan: Plan,
        val currentPlanDay: PlanDay,
        val currentPlanDayIndex: Int,
    ) :
        TrainingItemNotification()

    object GoogleFit : TrainingItemNotification()

    object IncompleteProfile : TrainingItemNotification()
}
