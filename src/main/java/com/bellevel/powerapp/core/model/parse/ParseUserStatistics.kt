/*
 * Presents a Parse object of class UserStatistics as typed riding figures for three periods:
 * lifetime, week and month. Each period is stored as a nested JSON object under its own key, and
 * each public getter reads one field from that object on every access, with no caching.
 */
package com.bellevel.powerapp.core.model.parse

import com.parse.ParseClassName
import com.parse.ParseObject
import org.json.JSONObject

@ParseClassName("UserStatistics")
class ParseUserStatistics : ParseObject() {

    /**
     * getJSONObject gives null when the key is absent or does not hold an object, and then every
     * getter for that period returns null.
     */
    private val lifetime: JSONObject?
        get() = getJSONObject(LIFETIME)

    private val week: JSONObject?
        get() = getJSONObject(WEEK)

    private val month: JSONObject?
        get() = getJSONObject(MONTH)

    /**
     * The safe call only covers a missing period. org.json getInt throws JSONException when the
     * field is absent or cannot be read as a number, and it truncates decimals, so 12.9 becomes
     * 12.
     */
    val lifetimeRidingTime: Int?
        get() = lifetime?.getInt(RIDING_TIME)

    val lifetimeDistance: Double?
        get() = lifetime?.getDouble(DISTANCE)

    val lifetimeSessions: Int?
        get() = lifetime?.getInt(SESSIONS)

    val lifetimeAveragePower: Double?
        get() = lifetime?.getDouble(AVERAGE_POWER)

    val lifetimeMaxPower: Double?
        get() = lifetime?.getDouble(MAX_POWER)

    val lifetimeMaxCadence: Double?
        get() = lifetime?.getDouble(MAX_CADENCE)

    val lifetimeMaxPowerPerKilo: Double?
        get() = lifetime?.getDouble(MAX_POWER_PER_KILO)

    val monthRidingTime: Int?
        get() = month?.getInt(RIDING_TIME)

    val monthDistance: Double?
        get() = month?.getDouble(DISTANCE)

    val monthSessions: Int?
        get() = month?.getInt(SESSIONS)

    val monthAveragePower: Double?
        get() = month?.getDouble(AVERAGE_POWER)

    val monthMaxPower: Double?
        get() = month?.getDouble(MAX_POWER)

    val monthMaxCadence: Double?
        get() = month?.getDouble(MAX_CADENCE)

    val monthMaxPowerPerKilo: Double?
        get() = month?.getDouble(MAX_POWER_PER_KILO)

    val weekRidingTime: Int?
        get() = week?.getInt(RIDING_TIME)

    val weekDistance: Double?
        get() = week?.getDouble(DISTANCE)

    val weekSessions: Int?
        get() = week?.getInt(SESSIONS)

    val weekAveragePower: Double?
        get() = week?.getDouble(AVERAGE_POWER)

    val weekMaxPower: Double?
        get() = week?.getDouble(MAX_POWER)

    val weekMaxCadence: Double?
        get() = week?.getDouble(MAX_CADENCE)

    val weekMaxPowerPerKilo: Double?
        get() = week?.getDouble(MAX_POWER_PER_KILO)


    /**
     * These keys are mutable vars, so reassigning one changes the field that every instance reads
     * from then on.
     */
    companion object {
        var LIFETIME = "all"
        var WEEK = "week"
        var MONTH = "month"
        var RIDING_TIME = "time"
        var DISTANCE = "distance"
        var SESSIONS = "sessions"
        var AVERAGE_POWER = "powerAvg"
        var MAX_POWER = "powerMax"
        var MAX_CADENCE = "cadenceMax"
        var MAX_POWER_PER_KILO = "powerKgMax"
    }

}
