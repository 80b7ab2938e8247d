/*
 * Builds the home screen's list of sections from several use cases and passes user actions on to
 * the use case that owns each section. Each use case exposes a flow holding one optional section.
 * combine merges them into a single list in a fixed order, and that list is exposed as LiveData.
 * Apart from the firstLaunch flag, the action methods keep no state and only delegate, so any
 * refreshed or changed data reaches the screen through homeItems.
 */
package com.bellevel.powerapp.ui.main.home

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.config.HomePageNotification
import com.bellevel.powerapp.core.config.HomePagePromo
import com.bellevel.powerapp.core.model.SessionWrapper
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.main.home.featuredWorkouts.FeaturedWorkoutsUseCase
import com.bellevel.powerapp.ui.main.home.notification.HomeNotificationUseCase
import com.bellevel.powerapp.ui.main.home.notification.HomeOnboardingNotificationUseCase
import com.bellevel.powerapp.ui.main.home.promo.HomePromoUseCase
import com.bellevel.powerapp.ui.main.home.recentRides.RecentRidesUseCase
import com.bellevel.powerapp.ui.main.home.stats.StatTracker
import com.bellevel.powerapp.ui.main.home.stats.StatsUseCase
import com.bellevel.powerapp.ui.main.home.subscriptionsCTA.SubscriptionsCTAUseCase

import javax.inject.Inject

import kotlin.collections.filterNotNull

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class HomeViewModel @Inject constructor(
    private val notificationUseCase: HomeNotificationUseCase,
    private val promoUseCase: HomePromoUseCase,
    private val statsUseCase: StatsUseCase,
    private val subscriptionCTAUseCase: SubscriptionsCTAUseCase,
    private val onboardingNotificationUseCase: HomeOnboardingNotificationUseCase,
    private val recentRidesUseCase: RecentRidesUseCase,
    private val featuredWorkoutsUseCase: FeaturedWorkoutsUseCase,
    private val analytics: AnalyticDelegate,
    private val userService: UserService
) : ViewModel() {
    var firstLaunch = false

    fun checkFirstInstallStatus(pref: SharedPreferences): Boolean {
        // A missing key returns the default of true, so an install that has never written this
        // preference reports true.
        return pref.getBoolean("firstLaunchSinceSub", true);
    }

    // Every section flow may emit null when it has nothing to show; absent sections are dropped
    val homeItems: LiveData<List<HomeItem>> = combine(
        flows = *arrayOf<Flow<HomeItem?>>(
            notificationUseCase.notification,
            promoUseCase.promo,
            statsUseCase.userStats,
            onboardingNotificationUseCase.incompleteProfileNotification,
            recentRidesUseCase.firstRideHomeItem,
            subscriptionCTAUseCase.callToAction,
            featuredWorkoutsUseCase.getFeaturedWorkoutsItem(),
            recentRidesUseCase.recentRideHomeItem,
        )
    ) {
        // combine emits only after every flow has emitted once, then again on any later emission.
        // The surviving items keep the array order. For example, if promo and stats are null, the
        // list starts notification, onboarding notification.
        it.filterNotNull()
    }.asLiveData(viewModelScope.coroutineContext)

    fun onEditPressed() {
        statsUseCase.toggleEditMode()
    }

    fun onHomeResumed() {
        // These are refreshed on resume so their sections reflect changes made elsewhere. The new
        // data arrives through the homeItems flows, not through a return value.
        recentRidesUseCase.refreshRides()
        onboardingNotificationUseCase.refreshRecentWattbikes()
    }

    fun onDismissNotification(notification: HomePageNotification) {
        // Dismissal is keyed by messageId, not by the notification object.
        notificationUseCase.dismissCurrentNotification(notification.messageId)
    }

    fun onActivateNotification(notification: HomePageNotification) {
        notificationUseCase.activateNotification(notification)
    }

    /**
     * The use case decides which modal to return, and the caller displays it.
     */
    fun onStatPressed(statTracker: StatTracker): StatsUseCase.StatModal = statsUseCase.onStatPressed(statTracker)

    fun onRemoveStatPressed(statTracker: StatTracker.StatValue) {
        // The use case removes the stat found inside the tracker's info, not the tracker itself.
        statsUseCase.removeStat(statTracker.info.stat)
    }

    fun statSizingFailed(largerStat: StatTracker.StatValue) {
        // Hands the stat that failed to fit to the use case, so it can adjust the layout.
        statsUseCase.statSizingFailed(largerStat)
    }

    fun onReplayRide(context: Context, ride: SessionWrapper) {
        // The event is logged before the ride starts, with the ride title under "name".
        analytics.logEvent(AnalyticsEventType.HOMEPAGE_JUMP_BACK_IN_RIDESTART_CLICKED, mapOf("name" to ride.title))
        recentRidesUseCase.quickStartRecentRide(context, ride)
    }

    fun onFirstRide(context: Context) {
        recentRidesUseCase.startFirstRide(context)
    }

    fun startWorkout(context: Context, workout: Workout) {
        featuredWorkoutsUseCase.startWorkout(context, workout)
    }

    fun onPromoPressed(promo: HomePagePromo) {
        promoUseCase.promoPressed(promo)
    }

    fun signOut() {
        userService.logout()
    }
}
