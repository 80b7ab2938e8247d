/*
 * Subscription issuers; @Json names set the wire strings, e.g. "BellevelVip" maps to BELLEVEL_VIP.
 */
package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SubscriptionProvider {
    
    @Json(name = "Apple")
    APPLE,
    
    @Json(name = "Google")
    GOOGLE,
    
    @Json(name = "BellevelVip")
    BELLEVEL_VIP
}
