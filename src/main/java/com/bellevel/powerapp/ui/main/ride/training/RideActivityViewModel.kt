/*
 * Bridges the ride screen to ride-control, gearing, firmware-update, coach and deep-link logic.
 * Flows from the use cases and the ride manager are exposed as LiveData bound to viewModelScope,
 * while the switch panel's button callbacks become ergo toggles and gear steps on
 * rideErgoGearUseCase. setRideManager must run before the coach-message properties are read and
 * before switchPanelData is observed, because both depend on the lateinit ride manager. The switch
 * panel's current state in switchPanelData is also what the gear-step handlers read to find the
 * active ride mode.
 */
package com.bellevel.powerapp.ui.main.ride.training

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.coach.model.CoachMessage
import com.bellevel.powerapp.core.communication.manager.training.RideManager
import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase
import com.bellevel.powerapp.core.communication.manager.training.ride.DualGears
import com.bellevel.powerapp.core.communication.manager.training.ride.LinearRideMode
import com.bellevel.powerapp.core.communication.manager.training.ride.RideErgoGearUseCase
import com.bellevel.powerapp.core.communication.manager.training.ride.RideMode
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.Training
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.preferences.FirstRideExpiryUseCase
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import com.bellevel.powerapp.ui.main.ride.training.view.RideModeSwitchPanelView
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateDialogUseCase
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCase
import com.bellevel.powerapp.utils.OpenExternally

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RideActivityViewModel @Inject constructor(
    private val preferences: ApplicationPreferences,
    private val currentGearPresetUseCase: CurrentGearPresetUseCase,
    private val rideErgoGearUseCase: RideErgoGearUseCase,
    private val firmwareUpdateDialogUseCase: FirmwareUpdateDialogUseCase,
    private val firstRideExpiryUseCase: FirstRideExpiryUseCase,
    private val deepLinkRepository: DeepLinkRepository,
    private val workoutLinkingUseCase: WorkoutLinkingUseCase,
    private val openExternally: OpenExternally
) : ViewModel(), RideModeSwitchPanelView.Listener {

    /**
     * Set only through setRideManager; reading it earlier throws
     * UninitializedPropertyAccessException, which is why the coach properties below are getters
     * rather than initialised fields.
     */
    private lateinit var rideManager: RideManager

    val gearingSetupEnabled: LiveData<Boolean> =
        currentGearPresetUseCase.customGearingSetupEnabled.asLiveData(viewModelScope.coroutineContext)

    val firmwareUpdateDialog: LiveData<FirmwareUpdateDialogUseCase.FirmwareUpdateDialog?> =
        firmwareUpdateDialogUseCase.updateDialog.asLiveData(viewModelScope.coroutineContext)

    /**
     * Each read builds a new LiveData over the coach engine's flow, so observe it once and only
     * after setRideManager.
     */
    val toast: LiveData<CoachMessage.ToastMessage>
        get() = rideManager.coachWorkoutEngine.toast.asLiveData(viewModelScope.coroutineContext)

    val drawer: LiveData<CoachMessage.DrawerMessage?>
        get() = rideManager.coachWorkoutEngine.drawer.asLiveData(viewModelScope.coroutineContext)

    val debug: LiveData<CoachMessage.DebugMessage?>
        get() = rideManager.coachWorkoutEngine.debug.asLiveData(viewModelScope.coroutineContext)

    /**
     * Maps the active ride mode flow to panel states for the given manager; see
     * SwitchPanelStateFlow for how each state is built.
     */
    private fun switchPanelDataFlow(rideManager: RideManager): Flow<RideModeSwitchPanelView.State?> =
        rideErgoGearUseCase.activeRideMode.rideModeSwitchPanelData(rideManager, this)

    /**
     * Starts as an empty placeholder and is replaced, not updated, by setRideManager; observers
     * attached to the placeholder never receive panel states, so observe after that call.
     */
    var switchPanelData: LiveData<RideModeSwitchPanelView.State?> = MutableLiveData(null)

    private fun Flow<RideMode?>.rideModeSwitchPanelData(
        rideManager: RideManager,
        model: RideActivityViewModel
    ): Flow<RideModeSwitchPanelView.State?> =
        SwitchPanelStateFlow(this, rideManager, model)

    /**
     * Gear configs for the ride are requested and deep-link observation starts as soon as the
     * model is created, before any ride manager is set.
     */
    init {
        currentGearPresetUseCase.getConfigsForRide()
        observeForCustomWorkoutDeepLink()
    }

    /**
     * Only a custom-workout link carrying a workoutId is acted on: it is linked and then consumed
     * so it is not handled again; every other link, or a custom link with a null id, is left in
     * the repository untouched.
     */
    private fun observeForCustomWorkoutDeepLink() {
        deepLinkRepository.getDeepLink().onEach { deepLink ->
            when (deepLink) {
                is DeepLink.Workouts -> {
                    when (val deepLinkCategory = deepLink.category) {
                        is DeepLink.Workouts.WorkoutDeepLink.CustomWorkout -> {
                            deepLinkCategory.workoutId?.let {
                                workoutLinkingUseCase.linkWorkout(it)
                                deepLinkRepository.consumeActiveDeepLink()
                            }
                        }
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Stores the manager, hands it to the ergo/gear use case and then rebuilds switchPanelData
     * from the use case's active ride mode flow bound to this manager.
     */
    fun setRideManager(rideManager: RideManager) {
        this.rideManager = rideManager
        rideErgoGearUseCase.setRideManager(this.rideManager, false)

        this.switchPanelData = switchPanelDataFlow(rideManager).asLiveData(viewModelScope.coroutineContext)
    }

    fun updateCoachWorkoutSettings(showAdvice: Boolean, showMilestone: Boolean) {
        preferences.showCoachAdvice = showAdvice
        preferences.showCoachMilestone = showMilestone
    }

    fun getCoachWorkoutSettingMilestone() = preferences.showCoachMilestone

    fun getCoachWorkoutSettingAdvice() = preferences.showCoachAdvice

    fun initialiseErgoMode(ride: Ride, training: Training?) {
        rideErgoGearUseCase.initialiseErgoMode(ride, training)
    }

    fun onUpdateFirmware(monitor: Monitor, moduleFirmware: Boolean) {
        firmwareUpdateDialogUseCase.onUpdateFirmware(monitor, moduleFirmware)
    }

    fun onFirmwareDialogHandled() {
        firmwareUpdateDialogUseCase.handleDialog()
    }

    /**
     * Records the prompt time for this monitor in the MonitorService singleton and returns the
     * same Date, so the caller keeps exactly the stored timestamp.
     */
    fun setLastUpdatePromptDate(monitor: Monitor): Date {
        val date = Date()
        MonitorService.getInstance().createOrUpdateRecentMonitor(monitor, date)
        return date
    }

    fun setFirstRideExpiryDate() {
        firstRideExpiryUseCase.setFirstRideExpiryDateIfNeeded()
    }

    fun openSupportUrl(url: String) {
        openExternally.url(url)
    }

    /**
     * Lets the gear preset use case release what it holds once this model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        currentGearPresetUseCase.onCleared()
    }

    /**
     * Panel button callbacks: gear selection turns ergo off, ergo selection turns it on.
     */
    override fun onGearSelected() {
        rideErgoGearUseCase.toggleErgoMode(false)
    }

    override fun onErgoSelected() {
        rideErgoGearUseCase.toggleErgoMode(true)
    }

    /**
     * A press is ignored when no panel state exists yet or the shown mode is not linear, for
     * example while dual gears are shown.
     */
    override fun onLinearUpPressed() {
        val linearRideMode = getRideControl<LinearRideMode>() ?: return
        rideErgoGearUseCase.incrementLinearRideMode(linearRideMode, decrement = false)
    }

    override fun onLinearDownPressed() {
        val linearRideMode = getRideControl<LinearRideMode>() ?: return
        rideErgoGearUseCase.incrementLinearRideMode(linearRideMode, decrement = true)
    }

    /**
     * Dual handlers pass the right or left control of the same DualGears; up presses step with
     * decrement false, down presses with true.
     */
    override fun onDualUpPressedRight() {
        val dualRideMode = getRideControl<DualGears>() ?: return
        rideErgoGearUseCase.incrementDualGear(dualRideMode, control = dualRideMode.right, decrement = false)
    }

    override fun onDualDownPressedRight() {
        val dualRideMode = getRideControl<DualGears>() ?: return
        rideErgoGearUseCase.incrementDualGear(dualRideMode, control = dualRideMode.right, decrement = true)
    }

    override fun onDualUpPressedLeft() {
        val dualRideMode = getRideControl<DualGears>() ?: return
        rideErgoGearUseCase.incrementDualGear(dualRideMode, control = dualRideMode.left, decrement = false)
    }

    override fun onDualDownPressedLeft() {
        val dualRideMode = getRideControl<DualGears>() ?: return
        rideErgoGearUseCase.incrementDualGear(dualRideMode, control = dualRideMode.left, decrement = true)
    }

    // Current ride mode of the switch panel, if it is of the requested type
    private inline fun <reified T: RideMode> getRideControl(): T? =
        (switchPanelData.value?.rideMode as? T)

    /**
     * Hides the switcher for quick rides, routes and workouts whose control is GEARS. A ride with
     * no training gives a null control, which differs from GEARS, so a free ride that is neither
     * quick nor a route shows it.
     */
    internal fun showSwitcher(ride: Ride) =
        !ride.isQuickRide && !ride.isRoute && ride.training?.workout?.control != Workout.WorkoutControl.GEARS
}
