package com.bellevel.powerapp.core.cognito

import com.squareup.moshi.JsonClass

/** Answer of `GET custom/session`: the Parse session token for the signed-in Cognito user. */
@JsonClass(generateAdapter = true)
data class ParseSessionResponse(val token: String)
