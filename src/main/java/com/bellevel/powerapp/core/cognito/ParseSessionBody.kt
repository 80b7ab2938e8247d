/*
 * A Moshi-serialized request body with a required email and a nullable installationId.
 */
package com.bellevel.powerapp.core.cognito

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParseSessionBody(
    @Json(name = "email") val email: String,
    @Json(name = "installationId") val installationId: String?
)
