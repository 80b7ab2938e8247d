/*
 * Exposes flows for the current gearing preset and for whether custom gearing is available, plus
 * calls that choose which gear configs load for rides or diagnostics.
 */
package com.bellevel.powerapp.core.communication.manager.training.gearing

import com.bellevel.powerapp.core.model.gearing.GearingPreset
import kotlinx.coroutines.flow.Flow

interface CurrentGearPresetUseCase {
    val customGearingSetupEnabled: Flow<Boolean>
    val currentGearPreset: Flow<GearingPreset?>

    fun getConfigsForRide()
    fun getConfigsForDiagnostics()
    fun onCleared()
}
