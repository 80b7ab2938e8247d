/*
 * Contract for turning measurements into localized display text, built on MeasurementConverter so
 * that a formatter can also convert. The overloads without a rounding mode fix HALF_UP, and
 * getDistanceString is the shared number-pattern helper.
 */
package com.bellevel.powerapp.common.measurement.formatter

import android.content.Context
import com.bellevel.powerapp.common.measurement.converter.MeasurementConverter
import java.math.RoundingMode
import java.text.DecimalFormat

interface MeasurementFormatter : MeasurementConverter {
    val measurementSymbols: MeasurementSymbols

    fun formatDistance(
        context: Context,
        distance: Double,
        roundingMode: RoundingMode = RoundingMode.HALF_UP,
    ): String

    fun formatDistance(context: Context, distance: Double): String =
        formatDistance(context, distance, RoundingMode.HALF_UP)

    fun formatDistance(
        distance: Double,
        roundingMode: RoundingMode = RoundingMode.HALF_UP,
    ): String

    fun formatDistance(distance: Double): String = formatDistance(distance, RoundingMode.HALF_UP)

    fun distanceAsMajorValue(distance: Double): Double

    fun isDistanceGrandValue(value: Double): Boolean

    fun formatWeight(context: Context, weight: Double): String

    fun formatSpeedShort(context: Context, speed: Double): String

    fun formatSpeedLong(context: Context, speed: Double): String

    fun getDistanceString(
        distance: Double,
        format: String,
        roundingMode: RoundingMode,
    ): String {
        // Builds a new DecimalFormat in the default locale on each call, and the requested mode
        // replaces its HALF_EVEN default. With "####", 2.5 gives "3" under HALF_UP but "2" under
        // HALF_EVEN.
        return DecimalFormat(format).apply { this.roundingMode = roundingMode }
            .format(distance)
    }
}
