/*
 * Turns the gearing manager's shifter firmware value flow and the current gear preset flow into
 * localized LiveData for the ride setup screen. Each shifter config becomes a Standard or Dual
 * description built from string resources. The preset goes through toDescription, and both flows
 * are combined into a warning flag. A null upstream value reaches observers as null, and each
 * LiveData collects its flow under viewModelScope's context.
 */
package com.bellevel.powerapp.ui.main.ride.settings

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase
import com.bellevel.powerapp.ui.main.ride.settings.gearing.GearingConfigDescription
import com.bellevel.powerapp.ui.main.ride.settings.gearing.toDescription
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class RideSetupViewModel @Inject constructor(
    gearingManager: GearingManager,
    currentGearConfigurationUseCase: CurrentGearPresetUseCase,
    private val resources: Resources
) : ViewModel() {

    /**
     * Sealed, so the UI can branch exhaustively; only Dual carries the action button text.
     */
    sealed class ShifterConfigDescription(open val name: String) {
        data class Dual(override val name: String, val gearShifting: String, val actionButton: String) :
            ShifterConfigDescription(name)
        data class Standard(override val name: String, val gearShifting: String) : ShifterConfigDescription(name)
    }

    val shifterConfig: LiveData<ShifterConfigDescription?> =
        gearingManager.shifterConfig.firmwareValueFlow
            .map { config ->
                config?.let {
                    // The action is resolved first because its nullness picks the variant.
                    val action = it.getActionText(resources)
                    // A non-standard config whose sides map to no action still becomes Standard,
                    // but with the custom name and dual shifting text. getName and getShiftingText
                    // look only at isStandard.
                    if (it.isStandard || action == null) {
                        ShifterConfigDescription.Standard(
                            name = it.getName(resources),
                            gearShifting = it.getShiftingText(resources)
                        )
                    } else {
                        ShifterConfigDescription.Dual(
                            name = it.getName(resources),
                            gearShifting = it.getShiftingText(resources),
                            actionButton = action
                        )
                    }
                }
            }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * A null preset yields null; otherwise the linear gearing string resource is passed through to
     * toDescription.
     */
    val gearingConfig: LiveData<GearingConfigDescription?> =
        currentGearConfigurationUseCase.currentGearPreset
            .map { it?.toDescription(resources, R.string.ride_setup_linear_gearing_description) }
            .asLiveData(viewModelScope.coroutineContext)

    // True for a dual gearing preset with a single cassette or chainring while a non-standard shifter is set up
    val showWarningMessage: LiveData<Boolean> = combine(
        currentGearConfigurationUseCase.currentGearPreset,
        gearingManager.shifterConfig.firmwareValueFlow
    ) { gearingPreset, shifterConfig ->
        val gearingConfig = gearingPreset?.config
        // combine emits only once both flows have produced a value, then recomputes whenever
        // either one changes.
        gearingConfig != null &&
            gearingConfig is DualGearConfiguration &&
            (gearingConfig.cassette.size == 1 || gearingConfig.chainRing.size == 1) &&
            shifterConfig != null &&
            !shifterConfig.isStandard
    }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * The label depends only on isStandard, standard versus custom.
     */
    private fun ShifterConfig.getName(resources: Resources): String {
        val resId = if (isStandard) {
            R.string.ride_setup_controls_standard_name
        } else {
            R.string.ride_setup_controls_custom_name
        }
        return resources.getString(resId)
    }

    private fun ShifterConfig.getShiftingText(resources: Resources): String {
        val resId = if (isStandard) {
            R.string.ride_setup_controls_shifting_standard
        } else {
            R.string.ride_setup_controls_shifting_dual
        }
        return resources.getString(resId)
    }

    /**
     * Only left and right actions are inspected; the result is null when neither carries a mapped
     * action.
     */
    private fun ShifterConfig.getActionText(resources: Resources): String? {
        val actions = listOf(left.action, right.action)
        val resId = when {
            // NEW_LAP takes precedence, so left NEW_LAP with right SWIPE_LEFT yields the new lap
            // text, not the cycle view text.
            actions.contains(ShifterConfig.Action.NEW_LAP) -> R.string.ride_setup_controls_action_new_lap
            actions.contains(ShifterConfig.Action.SWIPE_LEFT) || actions.contains(ShifterConfig.Action.SWIPE_RIGHT) ->
                R.string.ride_setup_controls_action_cycle_view
            else -> null
        }
        return resId?.let { resources.getString(it) }
    }
}
