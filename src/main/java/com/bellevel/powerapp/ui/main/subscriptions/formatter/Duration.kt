/*
 * Converts an ISO-8601 period string into a single unit with its count. The count field holds a
 * rough length in days, where a month counts as 30 days and a year as 365.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

import java.time.Period

sealed class Duration(val count: Int) {
    data class Days(val days: Int) : Duration(days)
    data class Weeks(val weeks: Int) : Duration(weeks * daysInWeek)
    data class Months(val months: Int) : Duration(months * 30)
    data class Years(val years: Int) : Duration(years * 365)

    companion object {
        private const val daysInWeek = 7

        fun from(periodFormat: String): Duration {
            val period = Period.parse(periodFormat)
            // The largest nonzero unit wins, so P1Y6M gives Years(1) and P10D gives Weeks(1),
            // dropping the 3 leftover days.
            return when {
                period.years > 0 -> Years(period.years)
                period.months > 0 -> Months(period.months)
                period.days >= 7 -> Weeks(period.days / daysInWeek)
                else -> Days(period.days)
            }
        }
    }
}
