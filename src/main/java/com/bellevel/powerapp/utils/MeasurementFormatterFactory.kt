/*
 * Builds the MeasurementFormatter for a unit system, giving each system four string resources for
 * short distance, long distance, speed and weight symbols. The no-argument and UserService
 * overloads read the current user's measurement and fall back to METRIC, then pass it to the
 * Measurement overload. The WithoutConversion functions build the same formatters, except that
 * ImperialFormatter gets no ImperialConverter.
 */
package com.bellevel.powerapp.utils

import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.measurement.converter.ImperialConverter
import com.bellevel.powerapp.common.measurement.formatter.ImperialFormatter
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter
import com.bellevel.powerapp.common.measurement.formatter.MeasurementSymbols
import com.bellevel.powerapp.common.measurement.formatter.MetricFormatter
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.core.service.UserService

fun createMeasurementFormatter(): MeasurementFormatter {
    // Passes the shared instance from UserService.getInstance to the overload below.
    return createMeasurementFormatter(UserService.getInstance())
}

fun createMeasurementFormatter(userService: UserService): MeasurementFormatter {
    // When there is no current user the result is METRIC.
    val measurement = (userService.currentUser?.measurement ?: Measurement.METRIC)
    return createMeasurementFormatter(measurement)
}

fun createMeasurementFormatter(measurement: Measurement): MeasurementFormatter =
    when (measurement) {
        // Only this imperial branch passes an ImperialConverter; MetricFormatter is built without
        // one in both factories.
        Measurement.IMPERIAL -> ImperialFormatter(
            MeasurementSymbols(
                R.string.ride_metric_foot,
                R.string.ride_metric_mile,
                R.string.ride_metric_mh,
                R.string.lbs
            ),
            ImperialConverter()
        )
        Measurement.METRIC -> MetricFormatter(
            MeasurementSymbols(
                R.string.ride_metric_m,
                R.string.ride_metric_km,
                R.string.ride_metric_kmh,
                R.string.kg
            )
        )
    }

/**
 * Uses UserService to get the measurement - just saves having to pass it in all the time if
 * it's not actually needed elsewhere.
 */
fun createMeasurementFormatterWithoutConversion(): MeasurementFormatter {
    // Uses the same METRIC fallback as the UserService overload, but builds a formatter without
    // the converter.
    val measurement = (UserService.getInstance().currentUser?.measurement ?: Measurement.METRIC)
    return createMeasurementFormatterWithoutConversion(measurement)
}

fun createMeasurementFormatterWithoutConversion(measurement: Measurement): MeasurementFormatter =
    when (measurement) {
        // Uses the same symbols as the imperial branch of createMeasurementFormatter, but passes
        // no converter.
        Measurement.IMPERIAL -> ImperialFormatter(
            MeasurementSymbols(
                R.string.ride_metric_foot,
                R.string.ride_metric_mile,
                R.string.ride_metric_mh,
                R.string.lbs
            )
        )
        Measurement.METRIC -> MetricFormatter(
            MeasurementSymbols(
                R.string.ride_metric_m,
                R.string.ride_metric_km,
                R.string.ride_metric_kmh,
                R.string.kg
            )
        )
    }
