/*
 * Reads the gearing manager's current shifter config and logs a warning when none is available.
 */
package com.bellevel.powerapp.ui.main.ride.settings

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.gearing.GearingManager

private const val MISSING_CONFIG_LOG = "Manager Config Null: Activity Should Dismiss"

fun GearingManager.getShifterConfigOrDefault(): ShifterConfig {
    // STANDARD is returned whenever no config is present.
    var config: ShifterConfig = ShifterConfig.STANDARD
    requireShifterConfig { config = it }
    return config
}

fun GearingManager.requireShifterConfig(withConfig: (ShifterConfig) -> Unit) {
    // The callback runs only when both currentValue and its value are non-null.
    shifterConfig.currentValue?.value?.also(withConfig)
        ?: TLog.w(MISSING_CONFIG_LOG)
}
