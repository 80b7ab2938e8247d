/*
 * Holds optional URLs for four bike parts and lets callers look one up by a string key.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BikeSetup(
    val lockLeverUrl: String?,
    val pedalsUrl: String?,
    val saddleUrl: String?,
    val handlebarUrl: String?,
) {

    /**
     * These are the keys that getLink accepts; they differ from the JSON property names, such as
     * lockLeverUrl.
     */
    companion object {
        const val KEY_LOCK_LEVER = "lockLever"
        const val KEY_PEDALS = "pedals"
        const val KEY_SADDLE = "saddle"
        const val KEY_HANDLEBAR = "handlebar"
    }

    fun hasLink(key: String): Boolean {
        return getLink(key) != null
    }

    fun getLink(key: String): String? {
        // An unknown key and a known key with no URL both give null, so hasLink is false in either
        // case.
        return when (key) {
            KEY_LOCK_LEVER -> lockLeverUrl
            KEY_PEDALS -> pedalsUrl
            KEY_SADDLE -> saddleUrl
            KEY_HANDLEBAR -> handlebarUrl
            else -> null
        }
    }

}
