/*
 * Decides which single notification a training item shows and handles taps on it. Three sources
 * feed one combined flow: user changes, a Google Fit reconnect flag, and the current plan from
 * TrainingActionsHandler. The combined result is exposed as LiveData scoped to viewModelScope. A
 * user change marked as a server data change starts a Google Fit check, and its result updates the
 * flag and so re-emits the notification. Taps log analytics events or turn off the Fit integration
 * preference.
 */
package com.bellevel.powerapp.ui.main.trainingitem.notification

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.service.integrations.IntegrationService
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import rx.android.schedulers.AndroidSchedulers

class TrainingItemNotificationViewModel @Inject constructor(
    @ApplicationContext context: Context,
    userService: UserService,
    private val integrationService: IntegrationService,
    internal val trainingActionsHandler: TrainingActionsHandler,
    private val analyticsDelegate: AnalyticDelegate,
    private val userPreferences: BellevelUserPreferences
): ViewModel() {

    private val userFlow = userService.userChangeObservable.asFlow()

    /**
     * Starts as false so the combined flow can emit before the first Fit check returns; only
     * updateFitRequiresReconnecting writes it.
     */
    private val fitRequiresReconnecting = MutableStateFlow(false)
    /**
     * Each plan emission becomes a CurrentPlan only when the plan, the day and a day index other
     * than -1 are all present; otherwise it becomes null, which means no plan notification. The
     * day and index are read from the handler when the plan emits, not taken from the emitted
     * value.
     */
    private val currentPlanData = trainingActionsHandler.currentPlanObservable.asFlow().map { plan ->
        val currentPlanDay = trainingActionsHandler.currentPlanDay
        val currentPlanDayIndex = trainingActionsHandler.currentPlanDayIndex
        if (plan != null && currentPlanDay != null && currentPlanDayIndex != -1) {
            TrainingItemNotification.CurrentPlan(
                currentPlan = plan,
                currentPlanDay = currentPlanDay,
                currentPlanDayIndex = currentPlanDayIndex
            )
        } else {
            null
        }
    }

    // Priority: incomplete profile, then Google Fit reconnect, then the current plan
    val notification = combine(
        userFlow,
        fitRequiresReconnecting,
        currentPlanData
    ) { user, fitReconnecting, currentPlanData ->
        when {
            // This case needs a user to exist; a null user falls through to the Fit check, so
            // IncompleteProfile appears only for a user whose profile is not ride-ready.
            user.newUser?.user != null && !user.newUser?.user?.isRideReadyProfile()!! -> TrainingItemNotification.IncompleteProfile
            fitReconnecting -> TrainingItemNotification.GoogleFit
            else -> currentPlanData
        }
    }.asLiveData(viewModelScope.coroutineContext)

    init {
        // Only emissions with serverDataChanged set start a Fit check; other user updates skip the
        // integration service.
        userFlow
            .onEach { user ->
                if (user.serverDataChanged) {
                    updateFitRequiresReconnecting(context)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun updateFitRequiresReconnecting(context: Context) {
        // The result is switched to the main thread before it is written to the state flow.
        integrationService.googleFitRequiresReconnecting(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { requiresReconnecting ->
                this.fitRequiresReconnecting.value = requiresReconnecting
            }
    }

    fun onNotificationClicked(notification: TrainingItemNotification, actionClicked: Boolean) {
        if(notification is TrainingItemNotification.CurrentPlan) {
            val data = mapOf(
                "origin" to "Notification Area",
                "id" to notification.currentPlan.id,
                "title" to notification.currentPlan.title
            )

            // actionClicked only matters for plan notifications, where it chooses between the
            // start and details events.
            val analyticsEventType = if (actionClicked) {
                AnalyticsEventType.PLAN_START
            } else {
                AnalyticsEventType.PLAN_DETAILS
            }
            analyticsDelegate.logEvent(analyticsEventType, data)
        }
        else if(notification == TrainingItemNotification.GoogleFit){
            // A tap on the Fit notification logs no event; it switches off the stored Fit
            // integration preference.
            userPreferences.userFitIntegration = false
        }
        else if(notification == TrainingItemNotification.IncompleteProfile){
            val data = mapOf(
                "origin" to "Notification Area"
            )
            analyticsDelegate.logEvent(AnalyticsEventType.PROFILE_EDIT, data)
        }
    }

    fun startCurrentPlanDayWorkout(context: Context) {
        // Passes straight through to the same handler that supplies the current plan.
        trainingActionsHandler.startCurrentPlanDayWorkout(context)
    }
}
