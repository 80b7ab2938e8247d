/*
 * Formats a signed count of seconds as a clock string with an optional hours part, prefixing a
 * minus sign for negative input and always padding seconds to two digits.
 */
package com.bellevel.powerapp.common.utils

import kotlin.math.abs
import kotlin.text.padStart

private fun Long.toPaddedString(): String = this.toString().padStart(2, '0')

fun Int.formatSecondsAsMinutes(showHours: Boolean = true): String {
    val v = abs(this.toLong())
    val seconds: Long = v % 60
    // With showHours off, the hours fold into the minutes: 3725 gives 62:05, while with it on the
    // result is 1:02:05.
    val minutes = if (showHours) v % 3600 / 60 else v / 60
    val hours = v / 3600
    val formattedHours = if (hours > 0 && showHours) "$hours:" else null
    val formattedSign = if (this < 0) "-" else null
    // Minutes are only zero-padded when an hours part precedes them
    val formattedMinutes = (formattedHours?.let { minutes.toPaddedString() } ?: minutes.toString()) + ":"
    val formattedSeconds = seconds.toPaddedString()

    return listOfNotNull(formattedSign, formattedHours, formattedMinutes, formattedSeconds).joinToString("")
}
