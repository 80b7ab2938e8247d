/*
 * Maps a linear gear configuration back to the built-in preset that wraps an equal configuration,
 * or to null when none does.
 */
@file:JvmName("GearingPresetKt")

package com.bellevel.powerapp.core.model.gearing

import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration

fun LinearGearConfiguration.toGearingPreset(): GearingPreset? {
    // The branches compare by equals in order, with the 22-speed preset checked first, and any
    // other configuration returns null.
    return when (this) {
        GearingPreset.STANDARD_22_GEAR_PRESET.config -> GearingPreset.STANDARD_22_GEAR_PRESET
        GearingPreset.ELEVEN_GEAR_PRESET.config -> GearingPreset.ELEVEN_GEAR_PRESET
        else -> null
    }
}
