/*
 * Sends a chosen gear preset to the bike, logs an analytics event and, when custom gearing is
 * supported, saves the preset to the user profile. updateGearPreset sets a sending flag and the
 * chosen id, and newGearPresetId reports that id as pending. Any emission of the bike's gear
 * config clears the flag. After that, the id mapped from the legacy config takes precedence.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import com.bellevel.powerapp.common.DefaultDispatcher
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.core.model.gearing.toGearingPreset
import com.bellevel.powerapp.core.service.UserService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UpdateGearPresetUseCaseImpl @Inject constructor(
    private val analyticDelegate: AnalyticDelegate,
    private val userService: UserService,
    private val gearingManager: GearingManager,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher
) : UpdateGearPresetUseCase {

    /*
     set while a new gear preset is being sent, cleared once the bike reports a gear config update
      */
    private val sendingCommand = MutableStateFlow(false)

    /**
     * Starts from the user's last saved preset, or the standard 22-gear preset when there is no
     * user or no saved id.
     */
    private val selectedGearConfigIdFlow = MutableStateFlow(
        userService.currentUser?.lastGearingPresetId ?: GearingPreset.STANDARD_22_GEAR_PRESET.id
    )

    private val loadingSelectedId = selectedGearConfigIdFlow.combine(sendingCommand) { selectedId, sending ->
        FirmwareValue(selectedId, sending)
    }

    /**
     * Example: the user picks B while the bike reports A, so this emits (B, true). Once the flag
     * clears, it emits (A, false) if the legacy config maps to A. It emits (B, false) only when
     * that config is null or maps to no id.
     */
    override val newGearPresetId = loadingSelectedId.combine(gearingManager.legacyGearConfig.firmwareValueFlow) { selectedId, newGearConfig ->
        selectedId.takeIf { it.waitingForResponse } ?: run {
            newGearConfig?.toGearingPreset()
                ?.id
                ?.let { FirmwareValue(it, false) }
                ?: selectedId
        }
    }

    /**
     * Any emission ends the pending state, whatever its content.
     */
    init {
        gearingManager.gearConfig.firmwareValueFlow
            .onEach { onGearConfigUpdated() }
            .launchIn(CoroutineScope(defaultDispatcher))
    }

    private fun onGearConfigUpdated() {
        sendingCommand.value = false
    }

    /**
     * Logs the preset id when custom gearing is supported, otherwise only its total gear count as
     * a string.
     */
    private fun sendUpdateGearAnalytics(preset: GearingPreset) {
        analyticDelegate.logEvent(
            AnalyticsEventType.GEARS_CONFIGURATION_CHANGED,
            mapOf(
                if (gearingManager.customGearingSupported) {
                    "id".to(preset.id)
                } else {
                    "type".to(preset.config.totalGears.toString())
                }
            )
        )
    }

    override fun updateGearPreset(newPreset: GearingPreset) {
        sendUpdateGearAnalytics(newPreset)

        // The flag and id are set before the command is sent. A gear config reply that arrives
        // quickly then clears the flag instead of being overwritten by it.
        sendingCommand.value = true
        selectedGearConfigIdFlow.value = newPreset.id

        gearingManager.setGearingSetup(newPreset.config)

        if (gearingManager.customGearingSupported) {
            updateUserPreset(newPreset)
        }
    }

    /**
     * Copies the current user into a MutableUser with the new preset id and subscribes to the
     * profile update. Nothing happens when there is no current user.
     */
    private fun updateUserPreset(preset: GearingPreset) {
        userService.currentUser?.let {
            MutableUser().apply {
                applySourceUser(it)
                lastGearingPresetId = preset.id
            }.run(userService::updateUserProfile).subscribe()
        }
    }

}
