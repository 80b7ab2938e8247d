/*
 * Moshi adapter that writes ZonedDateTime values as ISO date-time strings and parses them back,
 * logging and returning null when a value can't be parsed. Both directions share the companion's
 * ISO_DATE_TIME formatter.
 */
package com.bellevel.powerapp.core.util

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedDateTimeAdapter {
    companion object {
        // ISO-8601 ("2018-09-09T01:25:35.041Z")
        val formatter: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
    }

    @ToJson
    fun toJson(zonedDateTime: ZonedDateTime): String {
        return zonedDateTime.format(formatter)
    }

    @FromJson
    fun fromJson(jsonValue: String?): ZonedDateTime? {
        lateinit var time: ZonedDateTime
        try {
            time = ZonedDateTime.from(formatter.parse(jsonValue))
        } catch (e: Exception) {
            LogInstrumentation.e("Failed to parse to ZonedDateTime", e.toString())
            // Null input ends up here too, so callers get null instead of an exception.
            return null
        }
        return time
    }
}
