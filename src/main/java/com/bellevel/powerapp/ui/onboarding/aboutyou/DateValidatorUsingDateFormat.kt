/*
 * Checks user-entered date strings against a single pattern using two parsers. A strict
 * SimpleDateFormat handles format validation and conversion to Date. A DateTimeFormatter handles
 * comparisons with today in the system time zone. The comparison methods throw on unparseable
 * input, so callers should check isValid first.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class DateValidatorUsingDateFormat(dateFormat: String) {

    private val sdf: DateFormat
    private val dtf: DateTimeFormatter

    companion object {
        /**
         * Eight digits: two for the day, two for the month and four for the year, with no
         * separators.
         */
        const val DOB_SAVED_MASK = "ddMMyyyy"
    }

    init {
        this.sdf = SimpleDateFormat(dateFormat, Locale.UK)
        // With lenient parsing off, an impossible day such as 31 in February is rejected instead
        // of rolling into the next month.
        this.sdf.isLenient = false
        this.dtf = DateTimeFormatter.ofPattern(dateFormat)
    }

    /**
     * Throws ParseException when the string does not match the pattern.
     */
    fun getDate(dateString: String): Date = this.sdf.parse(dateString)

    fun isValid(dateString: String): Boolean {
        try {
            this.sdf.parse(dateString)
        } catch (e: ParseException) {
            return false
        }
        return true
    }

    fun isDateFuture(dateString: String): Boolean {
        val nowDate = LocalDate.now(ZoneId.systemDefault())
        val bd = LocalDate.parse(dateString, dtf)
        return bd.isAfter(nowDate)
    }

    /**
     * The check is inclusive: a date exactly `years` years before today returns true, and one day
     * earlier returns false.
     */
    fun isDateNotOlderThanNYears(dateString: String, years: Long): Boolean {
        val nowDate = LocalDate.now(ZoneId.systemDefault())
        val bd = LocalDate.parse(dateString, dtf)
        return !bd.isBefore(nowDate.minusYears(years))
    }
}
