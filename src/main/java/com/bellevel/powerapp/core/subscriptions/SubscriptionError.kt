/*
 * Moshi-serializable error codes; each @Json name gives the PascalCase wire string, so
 * "BodyValidationFailed" maps to BODY_VALIDATION_FAILED. With generateAdapter = false, Moshi's
 * built-in enum handling applies these names.
 */
package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SubscriptionError {
    
    @Json(name = "BadRequest")
    BAD_REQUEST,
    
    @Json(name = "BodyValidationFailed")
    BODY_VALIDATION_FAILED,
    
    @Json(name = "ExpiredSubscription")
    EXPIRED_SUBSCRIPTION,
    
    @Json(name = "InvalidReceipt")
    INVALID_RECEIPT,
    
    @Json(name = "UserAlreadySubscribedWithAnotherProvider")
    USER_SUBSCRIBED_WITH_ANOTHER_PROVIDER
}
