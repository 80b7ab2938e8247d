/*
 * Groups subscription copy with and without a free trial, plus Android subscription settings.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionConfig(
    val withoutFreeTrial: SubscriptionsCopy,
    val withFreeTrial: SubscriptionsCopy,
    val androidSubscriptionConfig: AndroidSubscriptionConfig
)
