/*
 * Holds logic for the main activity. It publishes, as LiveData, whether an app upgrade is
 * required, which is filled in asynchronously by checkAppVersion. It also starts a first ride from
 * a workout id supplied by remote config, falling back to a quick ride.
 */
package com.bellevel.powerapp.ui.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.utils.AppVersionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val appVersionManager: AppVersionManager,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val trainingActionsHandler: TrainingActionsHandler,
    private val workoutService: WorkoutService,
) : ViewModel() {

    /**
     * This holds no value until checkAppVersion finishes, so observers receive nothing before
     * that.
     */
    private val _appUpgradeRequired = MutableLiveData<Boolean>()

    val appUpgradeRequired: LiveData<Boolean>
        get() = _appUpgradeRequired

    fun checkAppVersion() {
        viewModelScope.launch {
            // The coroutine is tied to viewModelScope, so a check still running when the ViewModel
            // is cleared is cancelled and never writes a value.
            _appUpgradeRequired.value = appVersionManager.isAppUpdateRequired()
        }
    }

    fun startFirstRide(context: Context) {
        val workout = remoteConfigRepository.firstRideId
            .let { workoutService.findWorkout(it) }

        // If findWorkout returns null for the configured id, the user still gets a ride: a quick
        // ride instead of a set workout.
        if (workout != null) {
            trainingActionsHandler.startWorkout(context, workout)
        } else {
            trainingActionsHandler.startQuickRide(context)
        }
    }
}
