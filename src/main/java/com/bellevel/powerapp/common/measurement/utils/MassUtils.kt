package com.bellevel.powerapp.common.measurement.utils

private const val KILOGRAM_TO_POUND_RATIO = 2.20462
/**
 * Not the exact reciprocal of the ratio above: 1 kg round-trips to about 0.999998 kg.
 */
private const val POUND_TO_KILOGRAM_RATIO = 0.453592

/**
 * Converts from kilogram to pound
 *
 * @param kilogram to be converted
 * @return pound value
 */
fun Double.convertKilogramToPound() = this * KILOGRAM_TO_POUND_RATIO

/**
 * Converts from pound to kilogram
 *
 * @param pound to be converted
 * @return kilogram value
 */
fun Double.convertPoundToKilogram() = this * POUND_TO_KILOGRAM_RATIO
