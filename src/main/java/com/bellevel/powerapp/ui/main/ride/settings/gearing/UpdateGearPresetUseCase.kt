/*
 * Contract for changing gear presets: a pending-aware flow of the current id, plus a trigger.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import com.bellevel.powerapp.core.model.gearing.GearingPreset
import kotlinx.coroutines.flow.Flow

interface UpdateGearPresetUseCase {

    val newGearPresetId: Flow<FirmwareValue<String>>

    fun updateGearPreset(newPreset: GearingPreset)

}
