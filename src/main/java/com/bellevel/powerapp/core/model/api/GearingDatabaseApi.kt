/*
 * Declares access to stored gearing presets: replacing them all, and observing the current list.
 */
package com.bellevel.powerapp.core.model.api

import com.bellevel.powerapp.core.model.realm.application.RGearingPreset
import kotlinx.coroutines.flow.StateFlow

interface GearingDatabaseApi {

    fun updateGearingPresets(newPresets: List<RGearingPreset>)

    val gearingPresetFlow: StateFlow<List<RGearingPreset>>
}
