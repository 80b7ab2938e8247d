package com.bellevel.powerapp.communication.manager.gearing

import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.GearSelection
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

private const val ERGO_MODE_MIN_POWER = 40
private const val ERGO_MODE_MAX_POWER = 2000
private const val ERGO_MODE_POWER_STEP = 5 // in watts

/**
 * Attempt to keep the gearSelection the same, but convert it to the new config.
 *
 * this is calculated by converting the current gearSelection to a value on the range of 0..1
 * then this value is converted to the index in the new config
 */
fun convertSelectionToNewConfig(currentConfig: GearConfiguration, currentSelection: GearSelection, newConfig: GearConfiguration): GearSelection {
    val normalisedSelection = currentConfig.getNormalisedValueFromSelection(currentSelection)
    if (normalisedSelection != null) {
        // Picks the first gear at or above the old normalised position, so it rounds up. If every
        // gear is below that position, the result is -1 and this throws.
        val selectionInConfig = newConfig.normalisedGears.indexOfFirst { it >= normalisedSelection }
        if (selectionInConfig >= 0) {
            return newConfig.convertNormalisedIndexToSelection(selectionInConfig)
        } else {
            throw IllegalStateException("Could not convert gearSelection")
        }
    } else {
        // With no normalised value, the old selection is returned as it is.
        return currentSelection
    }
}

/**
 * Round the given power to the nearest ergo mode step and clamp it to the supported range.
 */
fun Double.calculateErgoModeTargetPower(): Int {
    // Ties round to even. 123.0 gives 24.6, then 25, then 125; 122.5 gives 24.5, then 24, then
    // 120.
    val calculatedPower = round(this / ERGO_MODE_POWER_STEP).toInt() * ERGO_MODE_POWER_STEP
    // 10.0 gives 40 and 2500.0 gives 2000.
    return min(ERGO_MODE_MAX_POWER,
            max(ERGO_MODE_MIN_POWER, calculatedPower))
}

/**
 * Convert a speed in meters per second using a factor of 3.6; negative speeds give 0.
 */
fun convertMetersPerSecondToKilometersPerHour(speed: Double): Double =
        if (speed < 0) 0.0 else speed * 3.6
