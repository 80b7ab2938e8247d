/*
 * Holds subscription product and plan identifiers read from JSON; the two offer IDs may be absent
 * or null.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AndroidSubscriptionConfig(
    val productId: String,

    val annualSubscriptionId: String,
    val monthlySubscriptionId: String,

    val annualSubscriptionOfferId: String?,
    val monthlySubscriptionOfferId: String?,
)
