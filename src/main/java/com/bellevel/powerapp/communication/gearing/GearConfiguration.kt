package com.bellevel.powerapp.communication.gearing

import android.content.res.Resources

sealed class GearConfiguration {
    /**
     * Unique identifier for this gearing config
     */
    abstract val firmwareId: Int

    /**
     * Number of gears available in this configuration
     */
    abstract val totalGears: Int

    /**
     * Default position to put the gear in when it can not be determined from previous or proposed positions
     */
    abstract val defaultGear: GearSelection

    /**
     * Values from 0 through to 1 representing the gearings that are available, if there is ever an index required, eg uniform spread
     * of gears, calling this array will yield them
     */
    abstract val normalisedGears: List<Float>

    abstract fun toFirmwareConfig(): GearingSetup

    abstract fun getDescription(resources: Resources): String

    /**
     * Returns a selection clamped into the ranges this configuration supports.
     */
    abstract fun boundSelectionInGearConfig(selection: GearSelection): GearSelection

    /**
     * Whether the selection can address a gear in this configuration.
     */
    abstract fun isValidSelection(selection: GearSelection): Boolean

    abstract fun getIndexFromSelection(selection: GearSelection): Int?

    abstract fun getRatioIndexFromSelection(selection: GearSelection): Int?

    /**
     * Returns a value from [0, 1] to represent how easy or hard a gear feels
     */
    abstract fun getNormalisedValueFromSelection(selection: GearSelection): Float?

    abstract fun convertIndexToSelection(index: Int): GearSelection

    /**
     * Index into gears ordered by normalised value, not the selection's own index.
     */
    abstract fun convertRatioIndexToSelection(index: Int): GearSelection

    abstract fun convertNormalisedIndexToSelection(normalisedIndex: Int): GearSelection

    abstract fun getGearFromSelection(selection: GearSelection): GearPosition

    /**
     * The returned function takes force and cadence; implementations may ignore either.
     */
    abstract fun getSpeedCalculationFromSelection(selection: GearSelection): ((force: Double, cadence: Double) -> Double)?

    /**
     * Get the recommended gear for the constant velocity specified
     */
    abstract fun getTargetGear(velocity: Double, cadence: Double): GearSelection?
}
