/*
 * Server reply giving the subscription expiry and provider; both may be absent.
 */
package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class SubscriptionStatusResponse(
    @Json(name = "subscriptionExpiry") val subscriptionExpiry: ZonedDateTime?,
    @Json(name = "provider") val provider: SubscriptionProvider?
)
