/*
 * Models a linear gear configuration, where each selection is a single Linear index into the
 * sorted gear list. Dual selections are logged and returned unchanged or as null, rejected as
 * invalid, or thrown on in getGearFromSelection. Speed and target gear are computed on the 22-gear
 * standard scale. Selections move between this configuration and the standard one through
 * convertSelectionToNewConfig.
 */
package com.bellevel.powerapp.communication.gearing

import android.content.res.Resources
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.normalised
import com.bellevel.powerapp.communication.R
import com.bellevel.powerapp.communication.manager.gearing.convertMetersPerSecondToKilometersPerHour
import com.bellevel.powerapp.communication.manager.gearing.convertSelectionToNewConfig
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A linear gear configuration: a single list of one-indexed gears, kept sorted.
 */
data class LinearGearConfiguration(override val firmwareId: Int, private val rawGears: List<Int>) :
    GearConfiguration() {
    /**
     * Selection indices refer to this sorted order, so the order of rawGears does not matter.
     */
    val gears = rawGears.sorted()
    override val totalGears = gears.size

    private val debugDescr: String
        get() {
            return listOf(
                "Linear Gears",
                " - Total: $totalGears",
                " - Gears: ${gears.joinToString(",")}"
            ).joinToString(
                "\n"
            )
        }

    override fun getDescription(resources: Resources): String {
        return resources.getString(
            R.string.diagnostics_linear_gears_desc,
            totalGears,
            gears.joinToString(",")
        )
    }

    /**
     * This is zero-based index 5, the sixth gear, whatever totalGears is. isValidSelection rejects
     * it for a configuration with five or fewer gears.
     */
    override val defaultGear: GearSelection get() = GearSelection.Linear(5)

    override fun boundSelectionInGearConfig(selection: GearSelection): GearSelection {
        return when (selection) {
            is GearSelection.Dual -> {
                TLog.w("Cannot bound dual gear within linear config")
                selection
            }
            is GearSelection.Linear -> selection.copy(min(max(0, selection.index), totalGears - 1))
        }
    }

    override fun getIndexFromSelection(selection: GearSelection): Int? {
        return when (selection) {
            is GearSelection.Dual -> {
                TLog.w(
                    IllegalArgumentException("Cannot index dual selection in Linear config"),
                    "Possible gear race condition, selection: ${selection.analyticsDescription} in config ${this.debugDescr}"
                )
                null
            }
            is GearSelection.Linear -> selection.index
        }
    }

    override fun getRatioIndexFromSelection(selection: GearSelection): Int? {
        return when (selection) {
            is GearSelection.Dual -> {
                TLog.w(
                    IllegalArgumentException("Cannot index dual selection in Linear config"),
                    "Possible gear race condition, selection: ${selection.analyticsDescription} in config ${this.debugDescr}"
                )
                null
            }
            is GearSelection.Linear -> selection.index
        }
    }

    override fun getNormalisedValueFromSelection(
        selection: GearSelection
    ): Float? {
        return when (selection) {
            is GearSelection.Dual -> {
                TLog.w(
                    IllegalArgumentException("Cannot index dual selection in Linear config"),
                    "Possible gear race condition, selection: ${selection.analyticsDescription} in config $${this.debugDescr}"
                )
                null
            }
            is GearSelection.Linear -> normalisedGears[selection.index]
        }
    }

    /**
     * Built from the sorted gear numbers themselves, so the scale follows the gear values and not
     * their positions.
     */
    override val normalisedGears = gears.map { it.toFloat() }.normalised()

    /**
     * Plain, ratio and normalised indices all map to the same Linear selection.
     */
    override fun convertIndexToSelection(index: Int): GearSelection = GearSelection.Linear(index)
    override fun convertRatioIndexToSelection(index: Int) = convertIndexToSelection(index)
    override fun convertNormalisedIndexToSelection(normalisedIndex: Int) =
        convertIndexToSelection(normalisedIndex)

    override fun getGearFromSelection(selection: GearSelection): GearPosition {
        return when (selection) {
            is GearSelection.Dual -> throw IllegalArgumentException("Cannot index dual selection in Linear config")
            is GearSelection.Linear -> GearPosition(1, selection.index)
        }
    }

    override fun getSpeedCalculationFromSelection(
        selection: GearSelection
    ): ((position: Double, cadence: Double) -> Double)? {
        // Translates the selection into the standard configuration first, and returns null if that
        // has no index. Reach is standardIndex * gearFactor + REACH_MIN. For example, standard
        // index 21 at cadence 90 gives 10.2582 * 1.5 = 15.3873 m/s before conversion to km/h. The
        // position argument is ignored.
        return standard.getIndexFromSelection(convertSelectionToNewConfig(this, selection, standard))
            ?.let { standardIndex ->
                { _, cadence ->
                    // Reach of the matching standard gear times pedal revolutions per second
                    convertMetersPerSecondToKilometersPerHour((standardIndex * gearFactor + REACH_MIN) * (cadence / 60))
                }
            }
    }

    /** @see GearConfiguration.getTargetGear */
    override fun getTargetGear(velocity: Double, cadence: Double): GearSelection? {
        // Inverts the speed formula: reach = 60 * velocity / cadence, and gear = (reach -
        // REACH_MIN) / gearFactor + 1, rounded and clamped to 1..22. For example, 5 m/s at cadence
        // 60 gives reach 5, then (5 - 2.79) / 0.35563 + 1 ≈ 7.21, which gives gear 7. Zero cadence
        // with a positive velocity makes the value infinite, and it clamps to 22.
        val gearIdx = min(
            CALCULATION_MAX_GEAR,
            max(1, ((60 * velocity / (cadence) - REACH_MIN) / gearFactor + 1).roundToInt())
        )
        // Subtracts one for the zero-based standard index, then maps the result back into this
        // configuration.
        return convertSelectionToNewConfig(standard, GearSelection.Linear(gearIdx - 1), this)
    }

    /**
     * Only the id is sent, so toByteArray produces three bytes, and
     * GearingSetup.toGearConfiguration maps ids 1 and 2 back to eleven and standard.
     */
    override fun toFirmwareConfig(): GearingSetup =
        GearingSetup(firmwareId, listOf(), listOf())

    override fun isValidSelection(selection: GearSelection): Boolean {
        return when (selection) {
            is GearSelection.Dual -> false
            is GearSelection.Linear -> selection.index < totalGears
        }
    }

    companion object {
        /**
         * Gears 1 to 22, one for each step of the reach scale.
         */
        val standard = LinearGearConfiguration(
            firmwareId = STANDARD_22_GEAR_FIRMWARE_ID,
            rawGears = List(22) { it + 1 }
        )

        val eleven = LinearGearConfiguration(
            firmwareId = ELEVEN_GEAR_FIRMWARE_ID,
            rawGears = listOf(1, 6, 9, 11, 13, 15, 16, 17, 18, 19, 21)
        )

        /**
         * These match ELEVEN_GEAR_ID and STANDARD_22_GEAR_ID in GearingSetup.
         */
        private const val STANDARD_22_GEAR_FIRMWARE_ID = 2
        private const val ELEVEN_GEAR_FIRMWARE_ID = 1

        /**
         * Reach is the distance travelled per pedal revolution. It is interpolated linearly between the reach of the
         * first and the last gear, and speed is derived from it using the current cadence.
         */
        const val REACH_MAX = 10.2582
        const val REACH_MIN = 2.79
        const val CALCULATION_MAX_GEAR = 22

        /**
         * (10.2582 - 2.79) / 21 ≈ 0.35563 reach per gear step, so gear 1 has reach REACH_MIN and
         * gear 22 has REACH_MAX.
         */
        private const val gearFactor = (REACH_MAX - REACH_MIN) / (CALCULATION_MAX_GEAR - 1)
    }
}
