/*
 * Holds the home screen's recent-rides state as a nullable list loaded from SessionService, and
 * maps it into two flows: one yields a RecentRides item when the list has entries, the other a
 * FirstRide item when it is empty. Null means the list has not been loaded yet, so neither item
 * appears. Quick start replays the ride's workout when it can be found; first ride logs a promo
 * click and then starts a quick ride.
 */
package com.bellevel.powerapp.ui.main.home.recentRides

import android.content.Context
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.SessionWrapper
import com.bellevel.powerapp.core.service.SessionService
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.ui.main.home.HomeItem
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.utils.SchedulerProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import java.util.Date
import javax.inject.Inject

class RecentRidesUseCaseImpl @Inject constructor(
    private val sessionService: SessionService,
    private val workoutService: WorkoutService,
    private val trainingActionsHandler: TrainingActionsHandler,
    private val schedulerProvider: SchedulerProvider,
    private val analyticDelegate: AnalyticDelegate,
) : RecentRidesUseCase {

    /**
     * Stays null until the first load finishes, so "not loaded" is kept apart from "no rides".
     */
    private val recentRides = MutableStateFlow<List<SessionWrapper>?>(null)
    override val recentRideHomeItem = recentRides.map {
        if (!it.isNullOrEmpty()) HomeItem.RecentRides(it) else null
    }
    override val firstRideHomeItem = recentRides.map {
        // Only an empty non-null list gives FirstRide, so a failed load, which sets emptyList,
        // shows it.
        if (it?.isEmpty() == true) HomeItem.FirstRide else null
    }

    init {
        // Loads once at construction so both flows get data without a caller asking.
        refreshRides()
    }

    override fun refreshRides() {
        // Results are cut to five again with take, even though the limit is passed in; both
        // callbacks write on the main thread.
        sessionService.updateSessions(Date(), MAX_RECENT_RIDES)
            .observeOn(schedulerProvider.mainThread)
            .subscribe(
                { recentRides.value = it.take(MAX_RECENT_RIDES) },
                { recentRides.value = emptyList() }
            )
    }

    override fun quickStartRecentRide(context: Context, ride: SessionWrapper) {
        // Falls back to a quick ride when the session has no trainingWorkout or findWorkout
        // returns null.
        ride.session.trainingWorkout?.let {
            workoutService.findWorkout(it.workoutId)
        }?.let { workout ->
            trainingActionsHandler.startWorkout(context, workout)
        } ?: trainingActionsHandler.startQuickRide(context)
    }

    override fun startFirstRide(context: Context) {
        analyticDelegate.logEvent(AnalyticsEventType.PROMO_CLICKED, mapOf("promoId" to FIRST_RIDE_ID))
        trainingActionsHandler.startQuickRide(context)
    }

    companion object {
        const val MAX_RECENT_RIDES = 5
        const val FIRST_RIDE_ID = "first_ride"
    }
}
