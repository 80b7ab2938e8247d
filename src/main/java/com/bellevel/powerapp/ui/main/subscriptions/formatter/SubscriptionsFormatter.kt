package com.bellevel.powerapp.ui.main.subscriptions.formatter

import com.android.billingclient.api.ProductDetails

interface SubscriptionsFormatter {

    /**
     * Replaces the fields in the provided "toFormat" string
     */
    fun format(toFormat: String, subscriptionData: ProductDetails.SubscriptionOfferDetails): String

    /**
     * Replaces a given [field] in the [toFormat] with the provided [replacement]
     */
    fun format(toFormat: String, replacement: String, field: SubscriptionFormatField): String {
        // Matches the literal text "${price}", not a Kotlin template; every occurrence is
        // replaced, and text without it comes back unchanged.
        return toFormat.replace("\${${field.value}}", replacement)
    }
}
