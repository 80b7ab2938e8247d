/*
 * Failure codes carried by the Error variants of both purchase state classes.
 */
package com.bellevel.powerapp.core.subscriptions

enum class BillingError {
    PURCHASE_FAILED,
    ITEM_OWNED,
    SERVICE_UNAVAILABLE,
    NOT_SUPPORTED,
    NOT_SIGNED_IN,
    VALIDATION_FAILED,
    INVALID_STATE,
    UNKNOWN
}
