package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.JsonClass

/** Body of `POST v1/account/subscription/google`: the Play purchase token to validate. */
@JsonClass(generateAdapter = true)
data class SubscribeRequestBody(val token: String)
