/*
 * Wraps the nullable content read from a JSON object's "Default" key.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingPeaksDefaults(
    @Json(name = "Default")
    val default: TrainingPeaksContent?
) {
}
