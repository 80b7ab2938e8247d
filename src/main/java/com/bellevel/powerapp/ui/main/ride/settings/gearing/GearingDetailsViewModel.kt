/*
 * Exposes one gearing preset, picked by the navigation argument, to the details screen as
 * LiveData. Each emission of the service's preset list is searched by id, and the match feeds the
 * title and the cell list, while the current-preset stream feeds the selection flag. Cells are
 * built only when both the preset's configuration and its description are dual.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration
import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.core.service.GearingService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class GearingDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    gearingService: GearingService,
    currentGearUseCase: CurrentGearPresetUseCase,
    resources: Resources
) : ViewModel() {

    private val gearSetId = GearingDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).gearSetId

    /**
     * Emits null when no preset in the list has the id.
     */
    private val gearPreset: Flow<GearingPreset?> =
        gearingService.presetGears.map { presets -> presets.firstOrNull { it.id == gearSetId } }

    val title = gearPreset.map { it?.name }.asLiveData(viewModelScope.coroutineContext)

    val isSelected: LiveData<Boolean> = currentGearUseCase
        .currentGearPreset
        .map { it?.id == gearSetId }
        .asLiveData(viewModelScope.coroutineContext)

    val cells = gearPreset.mapNotNull {
        when (it) {
            null -> null
            else -> Pair(it, it.toDescription(resources, R.string.ride_linear_gearing_description))
        }
    }.mapNotNull {
        val dualDescription = it.second as? GearingConfigDescription.Dual
        val dualConfig = it.first.config as? DualGearConfiguration

        // Mismatched or non-dual emissions are dropped, so cells keeps its last list instead of
        // emptying.
        if (dualDescription == null || dualConfig == null)
            null
        else
            Pair(dualConfig, dualDescription)
    }.map {
        // Cassette [11, 13] and chain ring [50] give five cells: header, "11", "13", header, "50".
        buildList<GearingDetailCell> {
            add(GearingDetailCell.Header(it.second.cassette))
            addAll(it.first.cassette.map { teeth -> GearingDetailCell.CassetteGear(teeth.toString()) })
            add(GearingDetailCell.Header(it.second.chainRing))
            addAll(it.first.chainRing.map { teeth -> GearingDetailCell.ChainRingGear(teeth.toString()) })
        }
    }.asLiveData(viewModelScope.coroutineContext)
}
