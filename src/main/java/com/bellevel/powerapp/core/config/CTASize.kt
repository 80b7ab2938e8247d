/*
 * Three sizes, mapped to lowercase JSON strings through their Json name annotations.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CTASize {
    @Json(name = "small") SMALL,
    @Json(name = "medium") MEDIUM,
    @Json(name = "large") LARGE,
}
