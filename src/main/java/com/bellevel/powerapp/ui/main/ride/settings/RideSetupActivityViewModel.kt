/*
 * Emits whether ride setup should close, by combining the shifter and gear configuration firmware
 * values from the injected GearingManager.
 */
package com.bellevel.powerapp.ui.main.ride.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import javax.inject.Inject
import kotlinx.coroutines.flow.combine

class RideSetupActivityViewModel @Inject constructor(
    gearingManager: GearingManager
) : ViewModel() {
    /**
     * True when either value is null; combine emits only after both flows have emitted at least
     * once, and collection runs in the ViewModel's scope.
     */
    val shouldDismiss: LiveData<Boolean> = gearingManager.shifterConfig.firmwareValueFlow.combine(
        gearingManager.gearConfig.firmwareValueFlow
    ) { shifterConfig, gearingConfig ->
        shifterConfig == null || gearingConfig == null
    }.asLiveData(viewModelScope.coroutineContext)
}
