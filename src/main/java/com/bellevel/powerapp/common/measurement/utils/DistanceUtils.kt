/*
 * Converts distances between kilometres, metres, miles and feet by multiplying with fixed ratios,
 * and tests whether a metre or feet value reaches one kilometre or one mile. Some converters take
 * the value as a parameter and others are Double extensions; none of them check their input.
 */
package com.bellevel.powerapp.common.measurement.utils

// region distances...
private const val KILOMETRE_TO_METRE_RATIO = 1000.0
private const val METRE_TO_KILOMETRE_RATIO = 0.001
private const val MILE_TO_METRE_RATIO = 1_609.34
private const val METRE_TO_MILE_RATIO = 0.000621371

private const val METRE_TO_FEET_RATIO = 3.28084
private const val FEET_TO_METER_RATIO = 0.3048

private const val MILE_TO_FEET_RATIO = 5280.0
private const val FEET_TO_MILE_RATIO = 0.000189394

fun convertKilometreToMetre(km: Double) = km * KILOMETRE_TO_METRE_RATIO
fun Double.convertMetreToKilometre() = this * METRE_TO_KILOMETRE_RATIO
fun convertMileToMetre(mile: Double) = mile * MILE_TO_METRE_RATIO
fun convertMetreToMile(metre: Double) = metre * METRE_TO_MILE_RATIO

fun Double.convertMetreToFeet() = this * METRE_TO_FEET_RATIO
fun Double.convertFeetToMeter() = this * FEET_TO_METER_RATIO

fun convertMileToFeet(mile: Double) = mile * MILE_TO_FEET_RATIO
fun Double.convertFeetToMile() = this * FEET_TO_MILE_RATIO

// takes a distance in metres
fun Double.isMoreOrEqualToKm(): Boolean {
    // The 1000.0 ratio doubles as the threshold, so 999.9 gives false and 1000.0 gives true.
    return this >= KILOMETRE_TO_METRE_RATIO
}

// takes a distance in feet
fun Double.isMoreOrEqualToMile(): Boolean {
    // The 5280 feet-per-mile ratio serves as the threshold here.
    return this >= MILE_TO_FEET_RATIO
}
// endregion distances...
