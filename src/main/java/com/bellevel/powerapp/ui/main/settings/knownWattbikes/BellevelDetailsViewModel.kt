/*
 * Exposes the current gear configuration and shifter configuration as LiveData, both read from the
 * gearing manager's firmware-value flows. It also lets the user switch between an eleven-gear
 * preset and a twenty-two-gear preset. Construction asks the current-preset use case for its
 * diagnostic configurations, and onCleared calls that use case's own onCleared. These two calls
 * bracket the ViewModel's lifetime.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.ui.main.ride.settings.gearing.UpdateGearPresetUseCase

import javax.inject.Inject

class BellevelDetailsViewModel @Inject constructor(
    private val currentGearPresetUseCase: CurrentGearPresetUseCase,
    private val updateGearPresetUseCase: UpdateGearPresetUseCase,
    gearingManager: GearingManager
) : ViewModel() {

    /**
     * asLiveData collects the flow only while observers are active and runs it in viewModelScope's
     * context, so collection ends once the ViewModel is cleared.
     */
    val gearingSetup: LiveData<GearConfiguration?> = gearingManager.gearConfig.firmwareValueFlow.asLiveData(viewModelScope.coroutineContext)
    val shifterConfig: LiveData<ShifterConfig?> = gearingManager.shifterConfig.firmwareValueFlow.asLiveData(viewModelScope.coroutineContext)
    init {
        currentGearPresetUseCase.getConfigsForDiagnostics()
    }

    override fun onCleared() {
        currentGearPresetUseCase.onCleared()
    }

    fun onSetElevenGears() {
        setGearConfig(GearingPreset.ELEVEN_GEAR_PRESET)
    }

    fun onSetTwentyTwoGears() {
        setGearConfig(GearingPreset.STANDARD_22_GEAR_PRESET)
    }

    private fun setGearConfig(preset: GearingPreset) {
        updateGearPresetUseCase.updateGearPreset(preset)
    }
}
