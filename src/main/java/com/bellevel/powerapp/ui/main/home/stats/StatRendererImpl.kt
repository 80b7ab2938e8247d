/*
 * Formats stat values for display using NumberFormat instances built once from the default locale.
 * Null, zero and negative values show as "--". Integer and decimal strings ask for small text once
 * they reach six characters; durations always ask for it.
 */
package com.bellevel.powerapp.ui.main.home.stats

import android.annotation.SuppressLint
import android.content.Context
import com.bellevel.powerapp.R
import java.text.NumberFormat

/**
 * The formatters keep the locale that was in effect at construction, so a later locale change is
 * not reflected.
 */
@SuppressLint("ConstantLocale")
class StatRendererImpl(context: Context) : StatRenderer {

    /**
     * Filled with four strings, in this order: days, hours, minutes, seconds.
     */
    private val durationFormat = context.getString(R.string.stats_durationformat)

    private val integerFormatter = NumberFormat.getInstance().apply {
        maximumFractionDigits = integerFractionDigits
        minimumFractionDigits = integerFractionDigits
    }

    private val decimalFormatter = NumberFormat.getInstance().apply {
        maximumFractionDigits = decimalFractionDigits
        minimumFractionDigits = decimalFractionDigits
    }

    override fun render(value: Int?, showThousandsSeparator: Boolean): StatRenderer.ValueString {
        val string = if (value != null && value > 0) {
            // The formatter is shared, so grouping is set on every call; otherwise the previous
            // call's setting would carry over.
            integerFormatter.isGroupingUsed = showThousandsSeparator
            // With zero fraction digits and grouping on, 12345 becomes "12,345" in a US-style
            // locale; that is six characters, so smallText is true.
            integerFormatter.format(value.toDouble())
        } else {
            DEFAULT_VALUE
        }

        return StatRenderer.ValueString(
            string,
            string.length >= SMALL_TEXT_THRESHOLD
        )
    }

    override fun render(value: Double?): StatRenderer.ValueString {
        // For example, 3.14159 gives "3.14", which uses normal text, and 1234.5 gives "1,234.50"
        // because grouping is left at its default.
        val string = if (value != null && value > 0.0) {
            decimalFormatter.format(value)
        } else {
            DEFAULT_VALUE
        }
        return StatRenderer.ValueString(string, string.length >= SMALL_TEXT_THRESHOLD)
    }

    override fun renderDuration(milliseconds: Int?): StatRenderer.ValueString {
        // Anything under one second shows "--", and integer division drops leftover milliseconds.
        val string = if (milliseconds != null && milliseconds >= millisecondsInSecond) {
            val seconds = milliseconds / millisecondsInSecond
            val days = seconds / secondsInDay
            // For example, 90061000 ms is 90061 s, giving 1 day, 3661 / 3600 = 1 hour, 61 / 60 = 1
            // minute and 1 second.
            val hours = seconds % secondsInDay / secondsInHour
            val minutes = seconds % secondsInHour / secondsInMinute
            val secondsLeft = seconds % secondsInMinute
            String.format(durationFormat, days.toString(), hours.toString(), minutes.toString(), secondsLeft.toString())
        } else {
            DEFAULT_VALUE
        }

        // Durations always use small text, whatever their length.
        return StatRenderer.ValueString(string, true)
    }

    companion object {
        private const val DEFAULT_VALUE = "--"
        /**
         * The count includes grouping separators and the decimal point.
         */
        private const val SMALL_TEXT_THRESHOLD = 6

        private const val integerFractionDigits = 0
        private const val decimalFractionDigits = 2

        private const val millisecondsInSecond = 1000
        private const val secondsInMinute = 60
        private const val secondsInHour = secondsInMinute * 60
        private const val secondsInDay = secondsInHour * 24
    }
}
