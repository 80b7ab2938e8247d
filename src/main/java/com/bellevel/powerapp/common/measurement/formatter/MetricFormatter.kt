/*
 * Builds metric display strings. Each value may first pass through the converter. Distances then
 * switch from whole numbers to convertMetreToKilometre with two decimals once their magnitude
 * meets isMoreOrEqualToKm. Weight and speed use fixed patterns, with labels from
 * MeasurementSymbols. Both formatDistance variants share the same branch logic, but only the
 * Context variant appends a unit label, so callers of the plain one must supply the unit
 * themselves. Converter methods are also exposed by delegation.
 */
package com.bellevel.powerapp.common.measurement.formatter

import android.content.Context
import com.bellevel.powerapp.common.measurement.converter.MeasurementConverter
import com.bellevel.powerapp.common.measurement.converter.NoOpConverter
import com.bellevel.powerapp.common.measurement.utils.convertMetreToKilometre
import com.bellevel.powerapp.common.measurement.utils.isMoreOrEqualToKm
import java.math.RoundingMode
import java.text.MessageFormat
import kotlin.math.abs

class MetricFormatter @JvmOverloads constructor(
    override val measurementSymbols: MeasurementSymbols,
    private val converter: MeasurementConverter? = null,
) : MeasurementFormatter, MeasurementConverter by converter ?: NoOpConverter() {

    override fun formatDistance(
        context: Context,
        distance: Double,
        roundingMode: RoundingMode
    ): String {
        val calculatedDistance = converter?.convertDistance(distance) ?: distance
        return if (isDistanceGrandValue(abs(calculatedDistance))) {
            MessageFormat.format(
                "{0} {1}",
                getDistanceString((calculatedDistance).convertMetreToKilometre(), "#.00", roundingMode),
                context.getString(measurementSymbols.distanceMajorSymbol)
            )
        } else {
            MessageFormat.format(
                "{0} {1}",
                getDistanceString(calculatedDistance, "###", roundingMode),
                context.getString(measurementSymbols.distanceMinorSymbol)
            )
        }
    }

    override fun formatDistance(distance: Double, roundingMode: RoundingMode): String {
        val calculatedDistance = converter?.convertDistance(distance) ?: distance
        return if (isDistanceGrandValue(abs(calculatedDistance))) {
            getDistanceString(calculatedDistance.convertMetreToKilometre(), "#.00", roundingMode)
        } else {
            getDistanceString(calculatedDistance, "###", roundingMode)
        }
    }
    /**
     * Expects metres that are already converted, because unlike the formatDistance paths this
     * never applies the converter.
     */
    override fun distanceAsMajorValue(distance: Double): Double = distance.convertMetreToKilometre()

    override fun isDistanceGrandValue(value: Double): Boolean = value.isMoreOrEqualToKm()

    override fun formatWeight(context: Context, weight: Double): String {
        val calculatedWeight = converter?.convertMass(weight) ?: weight
        return MessageFormat.format(
            "{0,number,#.0} {1}",
            calculatedWeight,
            context.getString(measurementSymbols.weightSymbol)
        )
    }

    /**
     * The short form uses one decimal and no space before the symbol, and the long form two
     * decimals and a space. For example, 12.36 becomes "12.4" directly followed by the symbol
     * here, and "12.36 " followed by the symbol in formatSpeedLong.
     */
    override fun formatSpeedShort(context: Context, speed: Double): String {
        val calculatedSpeed = converter?.convertSpeed(speed) ?: speed
        return MessageFormat.format(
            "{0,number,0.0}{1}",
            calculatedSpeed,
            context.getString(measurementSymbols.speedSymbol)
        )
    }

    override fun formatSpeedLong(context: Context, speed: Double): String {
        val calculatedSpeed = converter?.convertSpeed(speed) ?: speed
        return MessageFormat.format(
            "{0,number,0.00} {1}",
            calculatedSpeed,
            context.getString(measurementSymbols.speedSymbol)
        )
    }
}
