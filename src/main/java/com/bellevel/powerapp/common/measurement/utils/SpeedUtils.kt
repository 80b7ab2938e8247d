/*
 * Converts speeds between km/h, metres per second and miles per hour; dividing by 3.6 turns 36
 * km/h into 10.
 */
package com.bellevel.powerapp.common.measurement.utils

private const val KMH_TO_MPS_DIVISOR = 3.6
private const val KMH_TO_MILEH_RATIO = 0.621369647819285
private const val MILEH_TO_KMH_RATIO = 1.60934
fun convertKmHToMPerSecond(kmH: Double) = kmH / KMH_TO_MPS_DIVISOR
fun Double.convertKmHToMileH() = this * KMH_TO_MILEH_RATIO
fun Double.convertMileHToKmH() = this * MILEH_TO_KMH_RATIO
