/*
 * Turns raw values into imperial display strings. Each value first goes through the optional
 * converter. Distances at or past the isMoreOrEqualToMile threshold are then shown through
 * convertFeetToMile with two decimals and the major symbol, and shorter ones as whole numbers with
 * the minor symbol. Weight and speed use fixed number patterns, and every label comes from
 * MeasurementSymbols through the Context.
 */
package com.bellevel.powerapp.common.measurement.formatter

import android.content.Context
import com.bellevel.powerapp.common.measurement.converter.MeasurementConverter
import com.bellevel.powerapp.common.measurement.converter.NoOpConverter
import com.bellevel.powerapp.common.measurement.utils.convertFeetToMile
import com.bellevel.powerapp.common.measurement.utils.isMoreOrEqualToMile
import java.math.RoundingMode
import java.text.MessageFormat
import kotlin.math.abs

class ImperialFormatter @JvmOverloads constructor(
    override val measurementSymbols: MeasurementSymbols,
    private val converter: MeasurementConverter? = null,
) : MeasurementFormatter, MeasurementConverter by converter ?: NoOpConverter() {

    override fun formatDistance(
        context: Context,
        distance: Double,
        roundingMode: RoundingMode
    ): String {
        val calculatedDistance = converter?.convertDistance(distance) ?: distance
        // Only the unit choice uses the magnitude. The sign stays in the number, so a negative
        // distance prints with a leading minus in whichever unit its size selects.
        return if (isDistanceGrandValue(abs(calculatedDistance))) {
            // The number arrives as a finished String, so MessageFormat inserts it as it is and
            // adds no grouping of its own.
            MessageFormat.format(
                "{0} {1}",
                getDistanceString((calculatedDistance).convertFeetToMile(), "#.00", roundingMode),
                context.getString(measurementSymbols.distanceMajorSymbol)
            )
        } else {
            MessageFormat.format(
                "{0} {1}",
                getDistanceString(calculatedDistance, "####", roundingMode),
                context.getString(measurementSymbols.distanceMinorSymbol)
            )
        }
    }

    override fun formatDistance(distance: Double, roundingMode: RoundingMode): String {
        val calculatedDistance = converter?.convertDistance(distance) ?: distance
        return if (isDistanceGrandValue(abs(calculatedDistance))) {
            getDistanceString((calculatedDistance).convertFeetToMile(), "#.00", roundingMode)
        } else {
            getDistanceString(calculatedDistance, "####", roundingMode)
        }
    }

    override fun distanceAsMajorValue(distance: Double): Double = distance.convertFeetToMile()

    override fun isDistanceGrandValue(value: Double): Boolean = value.isMoreOrEqualToMile()

    override fun formatWeight(context: Context, weight: Double): String {
        val calculatedWeight = converter?.convertMass(weight) ?: weight
        // Unlike the distance paths, which use HALF_UP, MessageFormat rounds HALF_EVEN here.
        // Because "#.0" forces no integer digit, a weight of 0.5 prints as ".5".
        return MessageFormat.format(
            "{0,number,#.0} {1}",
            calculatedWeight,
            context.getString(measurementSymbols.weightSymbol)
        )
    }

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
