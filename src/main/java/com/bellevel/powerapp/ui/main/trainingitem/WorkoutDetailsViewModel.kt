/*
 * Holds state for the workout details screen. It reads the workout id and shared flag from
 * navigation arguments in the SavedStateHandle and loads that workout once from WorkoutService. It
 * exposes subscription status as LiveData. As a DeepLinkHandler it maps repository deep links to
 * DeepLinkData, and handleDeepLink consumes the active link.
 */
package com.bellevel.powerapp.ui.main.trainingitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler

import javax.inject.Inject

import kotlinx.coroutines.flow.map

class WorkoutDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    override val deepLinkRepository: DeepLinkRepository,
    val subscriptionsRepository: SubscriptionsRepository,
    workoutService: WorkoutService
) : ViewModel(), DeepLinkHandler<Unit> {

    /**
     * Both arguments are parsed from the saved state once, at construction, so they stay fixed for
     * the view model's lifetime.
     */
    val workoutId: String = WorkoutDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).workoutArg.workoutId

    val isSharedWorkout: Boolean = WorkoutDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).workoutArg.isShared

    val isUserSubscribed: LiveData<Boolean> = subscriptionsRepository
        .subscriptionStatus
        .map { it.isSubscribed() }
        .asLiveData(viewModelScope.coroutineContext)

    // A workouts deep link pointing at another workout navigates back; one for this workout is already handled
    override val deepLinkData = deepLinkRepository
        .getDeepLink()
        .map { deepLink ->
            when (deepLink) {
                is DeepLink.Workouts -> {
                    // If the category is not a WorkoutCategory, the safe cast yields null, which
                    // never equals workoutId, so such links count as another workout and navigate
                    // back.
                    val isSameWorkout = (deepLink.category as? DeepLink.Workouts.WorkoutDeepLink.WorkoutCategory)
                        ?.workoutId == workoutId
                    DeepLinkData(
                        data = Unit,
                        direction = if (isSameWorkout) null else DeepLinkData.Direction.BACKWARD,
                        canComplete = isSameWorkout
                    )
                }
                else -> null
            }
        }.asLiveData(viewModelScope.coroutineContext)

    fun handleDeepLink() {
        deepLinkRepository.consumeActiveDeepLink()
    }

    /**
     * Looked up once at construction; it must stay below workoutId because Kotlin initializes
     * properties in declaration order.
     */
    val workout: Workout = workoutService.findWorkout(workoutId)

}
