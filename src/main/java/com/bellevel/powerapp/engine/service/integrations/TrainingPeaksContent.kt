/*
 * Holds a single nullable threshold, read from the capitalised JSON key Threshold.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingPeaksContent(

    @Json(name = "Threshold") val threshold: Int?

)
