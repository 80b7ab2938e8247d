/*
 * Exposes the gear presets to the ride gearing settings screen as LiveData, marking the selected
 * preset and whether a change is pending, and forwards the user's pick to the update use case.
 * Both LiveData streams come from the use case's single id flow, so the selection and the loading
 * state stay in step.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.core.service.GearingService
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class RideGearingSetupViewModel @Inject constructor(
    gearingService: GearingService,
    private val updateGearPresetUseCase: UpdateGearPresetUseCase,
    resources: Resources
) : ViewModel() {

    /**
     * This list is rebuilt whenever the preset list or the selected-id value emits. Every row gets
     * the same isLoading flag, so all rows show loading while any change is pending.
     */
    val gearPresets = gearingService.presetGears
        .combine(updateGearPresetUseCase.newGearPresetId) { presets, selected ->
            presets.map { preset ->
                GearingPresetAdapter.SelectableGearingPreset(
                    isSelected = preset.id == selected.value,
                    isLoading = selected.waitingForResponse,
                    preset = preset,
                    description = preset.toDescription(
                        resources,
                        R.string.ride_linear_gearing_description
                    )
                )
            }
        }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Only the pending flag, for a screen-wide loading indicator.
     */
    private val isLoading = updateGearPresetUseCase.newGearPresetId
        .map { it.waitingForResponse }
        .asLiveData(viewModelScope.coroutineContext)

    fun isLoading() = isLoading

    fun onGearPresetSelected(preset: GearingPreset) {
        updateGearPresetUseCase.updateGearPreset(preset)
    }

}
