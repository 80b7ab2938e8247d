/*
 * Rounds doubles to one decimal place and compares them within about a tenth.
 */
package com.bellevel.powerapp.utils

import kotlin.math.roundToInt

fun Double.to1Dp(): Double {
    return (this * 10).roundToInt() / 10.0
}

fun Double.equalsDelta(other: Double): Boolean {
    return Math.abs(this - other) < 0.099999999
}
