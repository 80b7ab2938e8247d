/*
 * Models a drivetrain with several chainrings and a cassette, and maps gear selections between
 * three numberings: a Dual pair of indices, a raw index grouped by chainring, and a position in
 * the list sorted by normalised ratio. Both tooth lists are sorted and all ratios computed once at
 * construction, and the lookup, speed and target-gear methods then read these fixed lists.
 */
package com.bellevel.powerapp.communication.gearing

import android.content.res.Resources
import com.bellevel.powerapp.common.utils.normalised
import com.bellevel.powerapp.communication.R
import com.bellevel.powerapp.communication.manager.gearing.convertMetersPerSecondToKilometersPerHour
import com.bellevel.powerapp.communication.manager.gearing.convertSelectionToNewConfig
import kotlin.math.max
import kotlin.math.min

data class DualGearConfiguration(
    override val firmwareId: Int,
    private val rawChainRing: List<Int>,
    private val rawCassette: List<Int>
) : GearConfiguration() {
    companion object {
        /** Units metres */
        const val WHEEL_CIRCUMFERENCE = 2.07
    }

    /**
     * index is the raw position in gearRatios, so it survives the sort into sortedRatios and links
     * a sorted position back to a Dual selection.
     */
    data class RatioMap(val index: Int, val ratio: Float, val normalisedRatio: Float)

    /**
     * Sorted chainring
     */
    val chainRing: List<Int> = rawChainRing.sorted()

    /**
     * Sorted cassette
     */
    val cassette: List<Int> = rawCassette.sorted()

    /**
     * Used totalGears in total for a given configuration, number of chain rings x number of cassette sprockets
     */
    override val totalGears: Int = chainRing.size * cassette.size

    /**
     * Every gear combination ratio, grouped by chain ring
     */
    private val gearRatios = chainRing
        .flatMap { chainRingTeeth ->
            cassette.reversed().map { cassetteTeeth -> chainRingTeeth.toFloat() / cassetteTeeth.toFloat() }
        }

    /**
     * gearRatios runs chainrings from smallest and, within each, sprockets from largest, so
     * chainRing [34, 50] with cassette [11, 28] gives 34/28, 34/11, 50/28, 50/11, about 1.21,
     * 3.09, 1.79, 4.55.
     */
    private val ratios = gearRatios
        .zip(gearRatios.normalised())
        .mapIndexed { index, (ratio, normalisedRatio) -> RatioMap(index, ratio, normalisedRatio) }

    /**
     * Ratios sorted by normalised ratio
     */
    val sortedRatios = ratios.sortedBy { it.normalisedRatio }

    /**
     * Sorted normalised ratios from easiest to hardest
     */
    override val normalisedGears: List<Float> = sortedRatios.map { it.normalisedRatio }

    override fun getDescription(resources: Resources): String {
        return resources.getString(
            R.string.diagnostics_dual_gear_config_descr,
            totalGears,
            chainRing.joinToString(","),
            cassette.joinToString(",")
        )
    }

    /**
     * Recomputed on every read by carrying the standard linear configuration's default gear over
     * to this configuration.
     */
    override val defaultGear: GearSelection
        get() = LinearGearConfiguration.standard.let {
            convertSelectionToNewConfig(it, it.defaultGear, this)
        }

    override fun boundSelectionInGearConfig(selection: GearSelection): GearSelection {
        return when (selection) {
            is GearSelection.Dual -> selection.copy(chainRingIndex = min(max(0, selection.chainRingIndex), chainRing.size - 1),
                cassetteIndex = min(max(0, selection.cassetteIndex), cassette.size - 1))
            is GearSelection.Linear -> selection.copy(index = min(max(0, selection.index), totalGears - 1))
        }
    }

    /**
     * With the example above, Dual(1, 0) gives 1 * 2 + 0 = 2, the 50/28 gear; this branch never
     * returns null.
     */
    override fun getIndexFromSelection(selection: GearSelection): Int? {
        return when (selection) {
            is GearSelection.Dual -> selection.chainRingIndex * cassette.size + selection.cassetteIndex
            is GearSelection.Linear -> selection.index
        }
    }

    /**
     * Dual yields its position in sortedRatios, or null when no entry matches; a Linear index is
     * returned unchanged.
     */
    override fun getRatioIndexFromSelection(selection: GearSelection): Int? {
        return when (selection) {
            is GearSelection.Dual -> getIndexFromSelection(selection)?.let { index ->
                sortedRatios.indexOfFirst { it.index == index }.takeIf { it >= 0 }
            }
            is GearSelection.Linear -> selection.index
        }
    }

    /**
     * Dual reads from ratios by raw index, while a Linear index is read from the sorted
     * normalisedGears list.
     */
    override fun getNormalisedValueFromSelection(selection: GearSelection): Float? {
        return when (selection) {
            is GearSelection.Dual -> ratios[getIndexFromSelection(selection)!!].normalisedRatio
            is GearSelection.Linear -> normalisedGears[selection.index]
        }
    }

    /**
     * Inverse of getIndexFromSelection: raw index 3 with two sprockets becomes Dual(1, 1).
     */
    override fun convertIndexToSelection(index: Int): GearSelection {
        return GearSelection.Dual(index / cassette.size, index % cassette.size)
    }

    /**
     * Takes a sorted position, looks up its raw index and turns that into a Dual selection.
     */
    override fun convertRatioIndexToSelection(index: Int): GearSelection {
        return sortedRatios[index].index.let { convertIndexToSelection(it) }
    }

    override fun convertNormalisedIndexToSelection(normalisedIndex: Int): GearSelection {
        return sortedRatios[normalisedIndex].index.let { convertIndexToSelection(it) }
    }

    /**
     * The cassette is reversed so cassetteIndex 0 picks the largest sprocket, matching the order
     * of gearRatios.
     */
    override fun getGearFromSelection(selection: GearSelection): GearPosition {
        return when (selection) {
            is GearSelection.Dual -> GearPosition(
                chainRing[selection.chainRingIndex],
                cassette.reversed()[selection.cassetteIndex]
            )
            is GearSelection.Linear -> getGearFromSelection(convertIndexToSelection(selection.index))
        }
    }

    override fun getSpeedCalculationFromSelection(selection: GearSelection): (force: Double, cadence: Double) -> Double {
        val gearPosition = getGearFromSelection(selection)
        // The force argument is ignored. For 50/11 at 90 rpm: 4.545 * 90 / 60 = 6.82 wheel
        // revolutions per second, times 2.07 is about 14.1 m/s before conversion.
        val equation = fun (_: Double, cadence: Double): Double {
            // Now have gear position and cadence so calculate speed from circumference
            val wheelRevsPerPedalRev = gearPosition.chainRing.toDouble() / gearPosition.cassette.toDouble()
            val wheelRevsPerMinute = wheelRevsPerPedalRev * cadence
            val wheelRevsPerSecond = wheelRevsPerMinute / 60.0
            val metersPerSecond = wheelRevsPerSecond * WHEEL_CIRCUMFERENCE

            return convertMetersPerSecondToKilometersPerHour(metersPerSecond)
        }
        return equation
    }

    /**
     * Needed ratio is velocity * 60 / cadence / 2.07, and ratios is searched in raw order for the
     * first at least that large; velocity 10 at cadence 90 needs 3.22, picking raw index 3. With
     * no match, as at zero cadence, the hardest sorted gear is used.
     */
    override fun getTargetGear(velocity: Double, cadence: Double): GearSelection {
        val index = ratios
            .firstOrNull { it.ratio >= (velocity * (60.0 / cadence) / WHEEL_CIRCUMFERENCE).toFloat() }?.index
            ?: sortedRatios.last().index
        return convertIndexToSelection(index)
    }

    /**
     * Passes the sorted tooth lists, not the raw ones.
     */
    override fun toFirmwareConfig(): GearingSetup {
        return GearingSetup(firmwareId, chainRing, cassette)
    }

    /**
     * Only upper bounds are compared; Linear selections are always rejected.
     */
    override fun isValidSelection(selection: GearSelection): Boolean {
        return when (selection) {
            is GearSelection.Dual -> selection.cassetteIndex < cassette.size && selection.chainRingIndex < chainRing.size
            is GearSelection.Linear -> false
        }
    }
}
