package com.bellevel.powerapp.core.cognito

/** Answer of `GET custom/session`: the Parse session token for the signed-in Cognito user. */
data class ParseSessionResponse(val token: String)
