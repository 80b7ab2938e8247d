/*
 * Error body holding an optional subscription error code, mapped through Moshi.
 */
package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionStatusError(
    val errorCode: SubscriptionError?
)
