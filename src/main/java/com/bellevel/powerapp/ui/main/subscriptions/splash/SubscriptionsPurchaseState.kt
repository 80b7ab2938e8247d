/*
 * Turns billing and restoration failure codes into a purchase state for the subscriptions screen,
 * alongside the idle, loading and success states of the purchase flow. Each `error` overload is a
 * `when` with no else branch, so adding a code to either type breaks the build until it is mapped
 * here. An error carries a title and a body as a pair of string resource ids.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.subscriptions.BillingError
import com.bellevel.powerapp.core.subscriptions.RestorationError

/**
 * Idle, Loading and Success are singletons holding no data, so they match by type alone.
 */
sealed class SubscriptionsPurchaseState {
    object Idle : SubscriptionsPurchaseState()
    object Loading : SubscriptionsPurchaseState()
    object Success : SubscriptionsPurchaseState()
    /**
     * Both values are R.string ids, not text, so the screen resolves them later. As a data class,
     * two errors with the same ids are equal.
     */
    data class Error(val title: Int, val body: Int) : SubscriptionsPurchaseState()

    companion object {
        /**
         * The overload is picked by the argument's type, so a billing code never reaches the
         * restoration strings. For example, ITEM_OWNED gives Error(owned title, owned body).
         */
        fun error(code: BillingError): SubscriptionsPurchaseState = when (code) {
            BillingError.PURCHASE_FAILED ->
                Error(R.string.subscriptions_error_generic_title, R.string.subscriptions_error_generic_body)
            BillingError.SERVICE_UNAVAILABLE ->
                Error(R.string.subscriptions_error_service_unavailable_title, R.string.subscriptions_error_service_unavailable_body)
            BillingError.ITEM_OWNED -> Error(R.string.subscriptions_error_owned_title, R.string.subscriptions_error_owned_body)
            BillingError.NOT_SUPPORTED ->
                Error(R.string.subscriptions_error_not_supported_title, R.string.subscriptions_error_not_supported_body)
            BillingError.NOT_SIGNED_IN ->
                Error(R.string.subscriptions_error_not_signed_in_title, R.string.subscriptions_error_not_signed_in_body)
            BillingError.INVALID_STATE ->
                Error(R.string.subscriptions_error_invalid_state_title, R.string.subscriptions_error_invalid_state_body)
            BillingError.VALIDATION_FAILED ->
                Error(R.string.subscriptions_error_validation_title, R.string.subscriptions_error_validation_body)
            BillingError.UNKNOWN -> Error(R.string.subscriptions_error_unknown_title, R.string.subscriptions_error_unknown_body)
        }

        /**
         * Restoration codes get their own strings, so NOT_SUPPORTED or VALIDATION_FAILED here
         * shows different text than the billing code of the same name.
         */
        fun error(code: RestorationError): SubscriptionsPurchaseState = when (code) {
            RestorationError.NOT_SUPPORTED ->
                Error(R.string.subscriptions_restoration_error_unsupported_title, R.string.subscriptions_restoration_error_unsupported_body)
            RestorationError.VALIDATION_FAILED ->
                Error(R.string.subscriptions_restoration_error_validation_title, R.string.subscriptions_restoration_error_validation_body)
            RestorationError.UNKNOWN ->
                Error(R.string.subscriptions_restoration_error_unknown_title, R.string.subscriptions_restoration_error_unknown_body)
            RestorationError.MISSING_PURCHASE ->
                Error(R.string.subscriptions_restoration_error_missing_title, R.string.subscriptions_restoration_error_missing_body)
            RestorationError.SUBSCRIPTION_EXPIRED ->
                Error(R.string.subscriptions_restoration_error_expired_title, R.string.subscriptions_restoration_error_expired_body)
        }
    }
}
