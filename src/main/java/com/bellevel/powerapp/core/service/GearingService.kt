/*
 * Contract for gearing presets: a remote refresh, a lookup by id and a flow of the preset list.
 */
package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.core.model.gearing.GearingPreset
import kotlinx.coroutines.flow.Flow

interface GearingService {
    fun fetchAndSavePresetGears()

    fun findPresetById(id: String): GearingPreset?

    val presetGears: Flow<List<GearingPreset>>
}
