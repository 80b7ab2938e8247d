/*
 * Builds the active gearing preset and the custom-gearing availability from three sources: user
 * data, the stored preset list and the device's firmware config flows. The preset list is fetched
 * once, when the object is constructed. getConfigsForRide and getConfigsForDiagnostics both assign
 * the same onCommandDispatcherBound callback on the gearing manager, so the later call replaces
 * the earlier one, and onCleared removes it. On devices that support custom gearing, the ride path
 * writes saved or default configs, while the diagnostics path only reads them. On other devices,
 * both paths read the legacy setup.
 */
package com.bellevel.powerapp.core.communication.manager.training.gearing

import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.core.model.gearing.toGearingPreset
import com.bellevel.powerapp.core.service.GearingService
import com.bellevel.powerapp.core.service.UserService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CurrentGearPresetUseCaseImpl @Inject constructor(
    private val gearingManager: GearingManager,
    private val gearingService: GearingService,
    private val userService: UserService,
) : CurrentGearPresetUseCase {

    private val currentUserGearPresetId: Flow<String?> = userService.currentUserObservable
        .asFlow()
        .map {
            // This is null when the emitted value has no user or the user has no saved preset id.
            // distinctUntilChanged keeps a repeated id from re-running the combine below.
            it.user?.lastGearingPresetId
        }
        .distinctUntilChanged()

    override val currentGearPreset = combine(
        currentUserGearPresetId,
        gearingService.presetGears,
        gearingManager.legacyGearConfig.firmwareValueFlow,
    ) { presetId, presets, configuration ->
        val id = configuration?.toGearingPreset()?.id ?: presetId
        // Returns null when the chosen id matches none of the fetched presets.
        presets.find { it.id == id }
    }

    // Custom gearing is enabled only when both the gear and the shifter config are known
    override val customGearingSetupEnabled =
        combine(
            gearingManager.gearConfig.firmwareValueFlow,
            gearingManager.shifterConfig.firmwareValueFlow,
        ) { gearConfig, shifterConfig -> gearConfig != null && shifterConfig != null }
            .distinctUntilChanged()

    init {
        gearingService.fetchAndSavePresetGears()
    }

    override fun getConfigsForDiagnostics() {
        // Overwrites any callback set earlier, including one from getConfigsForRide.
        gearingManager.onCommandDispatcherBound = {
            if (gearingManager.customGearingSupported) {
                // Get all configs
                gearingManager.getCurrentShifterSetup()
                gearingManager.getCurrentGearingSetup()
            } else {
                gearingManager.getCurrentLegacyGearingSetup()
            }
        }
    }

    override fun getConfigsForRide() {
        gearingManager.onCommandDispatcherBound = {
            if (gearingManager.customGearingSupported) {
                // Set default config if not found
                getOrSetDefaultGearingConfig()
                getOrSetDefaultShifterConfig()
            } else {
                gearingManager.getCurrentLegacyGearingSetup()
            }
        }
    }

    override fun onCleared() {
        // Dropping the callback means a later dispatcher binding no longer triggers these config
        // requests.
        gearingManager.onCommandDispatcherBound = null
    }

    /**
     * Writes the user's saved shifter config to the device when one exists and custom gearing is
     * supported. Otherwise it reads the device's current shifter setup instead.
     */
    private fun getOrSetDefaultShifterConfig() {
        userService.currentUser?.localSettings
            ?.selectedShifterConfig
            ?.toShifterConfig()
            ?.takeIf { gearingManager.customGearingSupported }
            ?.let {
                gearingManager.setShifterConfig(it)
            }
            ?: gearingManager.getCurrentShifterSetup()
    }

    /**
     * Uses the preset matching the user's saved id. If there is no saved id or no match, it falls
     * back to STANDARD_22_GEAR_PRESET, so a supported device is given a gearing config even for a
     * new user.
     */
    private fun getOrSetDefaultGearingConfig() {
        (userService.currentUser?.lastGearingPresetId?.let { gearingService.findPresetById(it) }
            ?: GearingPreset.STANDARD_22_GEAR_PRESET)
            .takeIf { gearingManager.customGearingSupported }
            ?.let { gearingManager.setGearingSetup(it.config) }
            ?: gearingManager.getCurrentGearingSetup()
    }
}
