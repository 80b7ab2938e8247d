package com.bellevel.powerapp.core.subscriptions

/** Body of `POST v1/account/subscription/google`: the Play purchase token to validate. */
data class SubscribeRequestBody(val token: String)
