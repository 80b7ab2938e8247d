/*
 * Backs the main screen. It exposes the pending deep link as LiveData, reports whether the user is
 * subscribed, and turns bottom-navigation and toolbar end-button taps into analytics events.
 * Creating the view model starts a template workout update. The quick-ride tab starts a ride
 * through the training handler instead of changing destination, and the Boolean returned from
 * onBottomNavAction tells the caller whether to navigate.
 */
package com.bellevel.powerapp.ui.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.ui.workoutbuilder.list.TemplateWorkoutLoadUseCase
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val deepLinkRepository: DeepLinkRepository,
    private val analyticsDelegate: AnalyticDelegate,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val trainingActionsHandler: TrainingActionsHandler,
    private val templateWorkoutLoadUseCase: TemplateWorkoutLoadUseCase
) : ViewModel() {
    /**
     * Collects the repository's deep-link flow in viewModelScope's context, so collection is tied
     * to this view model's lifetime.
     */
    val deepLink: LiveData<DeepLink?> =
        deepLinkRepository.getDeepLink().asLiveData(viewModelScope.coroutineContext)

    init {
        templateWorkoutLoadUseCase.updateTemplateWorkouts()
    }

    fun isUserSubscribed() = subscriptionsRepository.currentSubscriptionStatus.isSubscribed()

    fun consumeDeepLink() {
        deepLinkRepository.consumeActiveDeepLink()
    }

    /**
     * Maps the action id to a destination and logs its event. Only QuickRide returns false, so an
     * id that maps to null logs nothing but still returns true.
     */
    fun onBottomNavAction(context: Context, actionId: Int): Boolean {
        val destination = BottomNavigationDestination.fromAction(actionId)
        when (destination) {
            BottomNavigationDestination.History -> analyticsDelegate.logEvent(AnalyticsEventType.HISTORY)
            BottomNavigationDestination.Home -> analyticsDelegate.logEvent(AnalyticsEventType.HOME)
            BottomNavigationDestination.Plans -> analyticsDelegate.logEvent(AnalyticsEventType.PLANS)
            BottomNavigationDestination.Workouts -> analyticsDelegate.logEvent(AnalyticsEventType.WORKOUTS)
            BottomNavigationDestination.QuickRide -> showQuickRide(context)
            null -> {}
        }

        // quick ride doesn't actually change navigation destinations
        return destination != BottomNavigationDestination.QuickRide
    }

    /**
     * The check uses data-class equality, so any ImageButton with the same drawable and string ids
     * as settingsEndButton counts as settings.
     */
    fun onEndButtonPressed(endButton: ToolbarEndButton) {
        if (endButton == settingsEndButton) {
            analyticsDelegate.logEvent(AnalyticsEventType.SETTINGS)
        }
    }

    /**
     * The RIDE event is logged with type "Just" before the ride is handed to the training handler.
     */
    private fun showQuickRide(context: Context) {
        analyticsDelegate.logEvent(AnalyticsEventType.RIDE, mapOf("type" to "Just"))
        trainingActionsHandler.startQuickRide(context)
    }
}
