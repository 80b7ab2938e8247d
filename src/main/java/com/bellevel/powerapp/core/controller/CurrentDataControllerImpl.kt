/*
 * Refreshes app data whenever the application user changes. Nothing happens until
 * observeUserUpdates is called: it turns the user service's change stream into a flow, collects it
 * on an IO-dispatcher scope, and passes each change to onUserChange. That method updates the
 * identity manager and refetches public data when the isArmyUser flag changes. It also reloads
 * local workouts when the power metric changes. For an authenticated new user it refreshes
 * subscription status and custom workouts.
 */
package com.bellevel.powerapp.core.controller

import com.bellevel.powerapp.common.IoDispatcher
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.common.utils.subscribeAndForget
import com.bellevel.powerapp.core.AppIdentityManager
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.user.ApplicationUser
import com.bellevel.powerapp.core.model.user.ApplicationUserChange
import com.bellevel.powerapp.core.service.CategoryService
import com.bellevel.powerapp.core.service.CustomWorkoutRemoteRepo
import com.bellevel.powerapp.core.service.CustomWorkoutSyncService
import com.bellevel.powerapp.core.service.GearingService
import com.bellevel.powerapp.core.service.TrainingService
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CurrentDataControllerImpl @Inject constructor(
    private val userService: UserService,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val categoryService: CategoryService,
    private val workoutTrainingService: TrainingService<Workout>,
    private val planTrainingService: TrainingService<Plan>,
    private val gearingService: GearingService,
    private val customWorkoutRemoteRepo: CustomWorkoutRemoteRepo,
    private val customWorkoutSyncService: CustomWorkoutSyncService,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val appIdentityManager: AppIdentityManager,
) : CurrentDataController {

    /**
     * Shared by the user-change collection and the custom-workout fetch launched in
     * updateAuthenticatedData.
     */
    val scope = CoroutineScope(ioDispatcher)

    /**
     * Fetches data that can be accessed even when the user is not authenticated
     */
    private fun fetchData() {
        categoryService.updateCategories(null)
        workoutTrainingService.fetchRemote(true).subscribeAndForget()
        planTrainingService.fetchRemote(true).subscribeAndForget()
        // Fetches the gearing presets and saves them locally.
        gearingService.fetchAndSavePresetGears()
    }

    private fun updateAuthenticatedData() {
        subscriptionsRepository.forceRefreshSubscriptionStatus()
        customWorkoutSyncService.syncWorkouts()
        // Runs in its own coroutine in scope, so updateAuthenticatedData returns without waiting
        // for the custom-workout fetch.
        scope.launch {
            customWorkoutRemoteRepo.fetchCustomWorkoutsForUser()
        }
    }

    /**
     * Updates app data when needed when user model changes.
     */
    override fun observeUserUpdates() {
        userService.userChangeObservable.asFlow()
            .onEach { userChange -> onUserChange(userChange) }
            .launchIn(scope)
    }

    private fun onUserChange(userChange: ApplicationUserChange) {
        val isUserOld = userChange.oldUser.user?.isArmyUser
        val isUserNew = userChange.newUser.user?.isArmyUser

        // True when the isArmyUser flag is unchanged, so fetchData runs only when this is false. A
        // missing user gives null: going from no user (null) to a user with false counts as a
        // change, while null to null does not.
        val shouldFetchData = isUserOld == isUserNew
        // Called for every change, before any fetch, even when the new user is null.
        appIdentityManager.updateUserIdentity(userChange.newUser.user)
        // Nothing is fetched when the previous user state was unknown
        if (!shouldFetchData && userChange.oldUser.state != ApplicationUser.State.UNKNOWN) {
            fetchData()
        }

        // When the power metric changes, reload the workouts from the local database
        val areTrainingSettingChanged =
            userChange.oldUser.user?.powerMetric != userChange.newUser.user?.powerMetric

        if (areTrainingSettingChanged) {
            workoutTrainingService.fetchLocal()
        }

        // Checked on every change whose new user is authenticated, not only on login, so a
        // power-metric change also refreshes subscription status and custom workouts.
        if (userChange.newUser.isAuthenticated) {
            updateAuthenticatedData()
        }
    }
}
