package com.bellevel.powerapp.core.subscriptions

/**
 * Reasons restoring an existing subscription can fail, such as expiry.
 */
enum class RestorationError {
    NOT_SUPPORTED,
    VALIDATION_FAILED,
    MISSING_PURCHASE,
    SUBSCRIPTION_EXPIRED,
    UNKNOWN
}
