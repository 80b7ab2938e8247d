/*
 * Null-tolerant readers for org.json values, where a missing key, a JSON null or a wrongly typed
 * entry gives null instead of throwing.
 */
package com.bellevel.powerapp.common.utils

import com.bellevel.powerapp.common.logger.TLog

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.getStringOrNull(key: String): String? {
    // isNull is true for both an absent key and a JSON null, so neither case is logged.
    return if (isNull(key)) {
        null
    } else try {
        getString(key)
    } catch (ex: Throwable) {
        TLog.e(ex, "Error getting string with key: $key from jsonObject: $this")
        null
    }
}

fun JSONObject.getJsonArrayOrNull(key: String): JSONArray? {
    return if (isNull(key)) {
        null
    } else try {
        getJSONArray(key)
    } catch (ex: Throwable) {
        TLog.e(ex, "Error getting array with key: $key from jsonObject: $this")
        null
    }
}

/**
 * Any element that cannot be read as an int makes the whole result null rather than a partial
 * list.
 */
fun JSONArray.toIntList(): List<Int>? = try {
    (0 until length()).map { index ->
        getInt(index)
    }
} catch (t: Throwable) {
    TLog.e(t, "Error converting json array to int list")
    null
}
