/*
 * Lets the rider choose a shifter preset (standard or dual gearing, a cycle-view or new-lap
 * action, normal or flipped) and works out the state of each choice button. Each choice goes
 * through sendSetShifterConfig, which stores the new config in shifterConfigFlow, raises the
 * pending flag and hands the config to gearingManager. When
 * gearingManager.shifterConfig.firmwareValueFlow emits, the pending flag clears and the id is
 * saved to local settings. ctaState combines the selected config, the pending flag and the
 * firmware gear config into one ShifterCtaState for the screen.
 */
package com.bellevel.powerapp.ui.main.ride.settings.shifter

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.main.ride.settings.getShifterConfigOrDefault
import com.bellevel.powerapp.ui.main.ride.settings.requireShifterConfig
import com.bellevel.powerapp.ui.main.ride.settings.shifter.ShifterConfigUiState.Action
import com.bellevel.powerapp.ui.main.ride.settings.shifter.ShifterConfigUiState.Gearing

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class RideShifterSetupViewModel @Inject constructor(
    val analyticDelegate: AnalyticDelegate,
    val gearingManager: GearingManager,
    val userService: UserService
) : ViewModel() {

    /**
     * Screen state for the four choice buttons, the two overlays that cover the dual and action
     * buttons, and whether the flip control can be used.
     */
    data class ShifterCtaState(
        val standard: State,
        val dual: State,
        val cycleView: State,
        val newLap: State,
        val dualOverlayVisible: Boolean,
        val actionOverlayVisible: Boolean,
        val flipCtaEnabled: Boolean
    ) {
        /**
         * The ctaState helpers check these in a fixed order: overlay first, then SELECTED, then
         * LOADING, then SELECTABLE.
         */
        enum class State {
            SELECTABLE,
            SELECTED,
            LOADING,
            DISABLED_BY_OVERLAY
        }
    }

    /**
     * Orientation applied to every preset chosen below; it starts from the bike's current config
     * and changes only in onFlipSelected.
     */
    private var flipControls = gearingManager.getShifterConfigOrDefault() in setOf(
        ShifterConfig.STANDARD_FLIPPED,
        ShifterConfig.DUAL_CYCLE_VIEW_FLIPPED,
        ShifterConfig.DUAL_NEW_LAP_FLIPPED
    )
    /**
     * Holds the config shown as selected; it is set ahead of any firmware reply and written only
     * by sendSetShifterConfig, not by firmware updates.
     */
    private val shifterConfigFlow = MutableStateFlow(gearingManager.getShifterConfigOrDefault())
    /**
     * True from sending a config until the firmware config flow next emits.
     */
    private val sendingShifterCommandFlow = MutableStateFlow(false)

    /**
     * Recomputed whenever any of the three flows emits; for example, a config with id FOUR maps to
     * (STANDARD, DISABLED), so standard is SELECTED, cycleView and newLap are DISABLED_BY_OVERLAY
     * and actionOverlayVisible is true.
     */
    val ctaState: LiveData<ShifterCtaState> =
        combine(
            shifterConfigFlow,
            sendingShifterCommandFlow,
            gearingManager.gearConfig.firmwareValueFlow
        ) { shifterConfig, sendingShifterConfig, gearConfig ->
            shifterConfig.toUiState().let { uiState ->
                ShifterCtaState(
                    standard = ctaState(
                        Gearing.STANDARD,
                        uiState,
                        sendingShifterConfig,
                        gearConfig
                    ),
                    dual = ctaState(
                        Gearing.DUAL,
                        uiState,
                        sendingShifterConfig,
                        gearConfig
                    ),
                    cycleView = ctaState(
                        Action.CYCLE_VIEW,
                        uiState,
                        sendingShifterConfig
                    ),
                    newLap = ctaState(
                        Action.NEW_LAP,
                        uiState,
                        sendingShifterConfig
                    ),
                    dualOverlayVisible = gearConfig is LinearGearConfiguration,
                    actionOverlayVisible = uiState.action == Action.DISABLED,
                    flipCtaEnabled = !sendingShifterConfig
                )
            }
        }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Exposes the chosen config itself, alongside the derived button states.
     */
    val shifterConfig = shifterConfigFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Collects firmware confirmations for as long as viewModelScope is active.
     */
    init {
        gearingManager.shifterConfig.firmwareValueFlow
            .onEach(::onShifterConfigUpdated)
            .launchIn(viewModelScope)
    }

    /**
     * Sets the new selection and the pending flag before the command goes out, so buttons change
     * at once and the others show LOADING until the firmware answers.
     */
    private fun sendSetShifterConfig(newConfig: ShifterConfig) {
        // Choosing the config that is already selected returns before the pending flag is raised,
        // so no command and no analytics event is sent.
        if (newConfig == shifterConfigFlow.value) {
            return
        }
        sendingShifterCommandFlow.value = true
        shifterConfigFlow.value = newConfig
        gearingManager.setShifterConfig(newConfig)
        sendSetShifterAnalytics(newConfig)
    }

    /**
     * Records the preset by its id, turned into text with toAnalyticsString.
     */
    private fun sendSetShifterAnalytics(newConfig: ShifterConfig) {
        analyticDelegate.logEvent(
            AnalyticsEventType.SHIFTER_CONFIG_CHANGED,
            mapOf("id" to newConfig.id.toAnalyticsString())
        )
    }

    /**
     * A null config clears selectedShifterConfig in local settings; shifterConfigFlow is left as
     * it was.
     */
    private fun onShifterConfigUpdated(newConfig: ShifterConfig?) {
        sendingShifterCommandFlow.value = false
        userService.modifyLocalSettings {
            it.copy(selectedShifterConfig = newConfig?.id)
        }
    }

    /**
     * Even during a send, the selected action button stays SELECTED and only the other buttons
     * show LOADING; when the action is DISABLED, every action button is covered by the overlay.
     */
    private fun ctaState(
        action: Action,
        uiState: ShifterConfigUiState,
        sendingCommand: Boolean
    ): ShifterCtaState.State =
        if (uiState.action == Action.DISABLED) {
            ShifterCtaState.State.DISABLED_BY_OVERLAY
        } else if (uiState.action == action) {
            ShifterCtaState.State.SELECTED
        } else if (sendingCommand) {
            ShifterCtaState.State.LOADING
        } else {
            ShifterCtaState.State.SELECTABLE
        }

    /**
     * A linear gear config disables the dual button even if dual is selected, which matches
     * dualOverlayVisible in the combined state.
     */
    private fun ctaState(
        gearing: Gearing,
        uiState: ShifterConfigUiState,
        sendingCommand: Boolean,
        gearConfig: GearConfiguration?
    ): ShifterCtaState.State =
        if (gearing == Gearing.DUAL && gearConfig is LinearGearConfiguration) {
            ShifterCtaState.State.DISABLED_BY_OVERLAY
        } else if (uiState.gearing == gearing) {
            ShifterCtaState.State.SELECTED
        } else if (sendingCommand) {
            ShifterCtaState.State.LOADING
        } else {
            ShifterCtaState.State.SELECTABLE
        }

    /**
     * Toggles the orientation used by later preset choices, then sends the flipped form of the
     * config that requireShifterConfig passes in.
     */
    fun onFlipSelected() {
        gearingManager.requireShifterConfig { currentConfig ->
            flipControls = !flipControls
            sendSetShifterConfig(currentConfig.flipped())
        }
    }

    fun onStandardSelected() {
        val config =
            if (flipControls) ShifterConfig.STANDARD_FLIPPED
            else ShifterConfig.STANDARD
        sendSetShifterConfig(config)
    }

    /**
     * Choosing dual gearing alone sends the cycle-view dual preset.
     */
    fun onDualSelected() {
        onCycleViewSelected()
    }

    fun onCycleViewSelected() {
        val config =
            if (flipControls) ShifterConfig.DUAL_CYCLE_VIEW_FLIPPED
            else ShifterConfig.DUAL_CYCLE_VIEW
        sendSetShifterConfig(config)
    }

    fun onNewLapSelected() {
        val config =
            if (flipControls) ShifterConfig.DUAL_NEW_LAP_FLIPPED
            else ShifterConfig.DUAL_NEW_LAP
        sendSetShifterConfig(config)
    }
}
