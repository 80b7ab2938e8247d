/*
 * Declares the two built-in gearing presets, each binding a fixed id and display name to a
 * LinearGearConfiguration instance, and lists both in REQUIRED_GEARS.
 */
package com.bellevel.powerapp.core.model.gearing

import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration

/**
 * Data-class equality includes config, so two presets compare equal only if their gear
 * configurations are equal as well.
 */
data class GearingPreset(
    val id: String,
    val name: String,
    val config: GearConfiguration,
) {
    companion object {
        private const val ELEVEN_GEAR_ID = "wb-11-speed"
        private const val STANDARD_22_GEAR_ID = "wb-22-speed"

        private const val ELEVEN_GEAR_NAME = "11spd Bellevel Linear"
        private const val STANDARD_22_GEAR_NAME = "22spd Bellevel Linear"

        val ELEVEN_GEAR_PRESET = GearingPreset(
            id = ELEVEN_GEAR_ID,
            name = ELEVEN_GEAR_NAME,
            config = LinearGearConfiguration.eleven
        )

        val STANDARD_22_GEAR_PRESET = GearingPreset(
            id = STANDARD_22_GEAR_ID,
            name = STANDARD_22_GEAR_NAME,
            config = LinearGearConfiguration.standard
        )

        /**
         * This list is declared after both presets because companion properties initialise in
         * order, and placed earlier it would hold nulls.
         */
        val REQUIRED_GEARS = listOf(
            ELEVEN_GEAR_PRESET,
            STANDARD_22_GEAR_PRESET,
        )
    }
}
