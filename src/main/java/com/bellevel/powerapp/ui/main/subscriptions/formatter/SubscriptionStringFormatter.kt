package com.bellevel.powerapp.ui.main.subscriptions.formatter

import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.core.config.SubscriptionsCopy
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionsOption

/**
 * Both methods take prices and billing periods from Play Billing offer details; copy strings carry
 * ${name} placeholders named by SubscriptionFormatField.
 */
interface SubscriptionStringFormatter {

    /**
     * Formats a subscription copy for a provided [subscriptionData]
     *
     * All values that should be formatted should be marked for formatting in the
     * [com.bellevel.powerapp.core.config.SubscriptionsCopy] ([String] values) with the proper
     * [SubscriptionFormatField], so they're substitutable.
     */
    fun formatCopy(
        input: SubscriptionsCopy,
        subscriptionData: ProductDetails.SubscriptionOfferDetails,
    ): SubscriptionsCopy

    /**
     * Formats list of [SubscriptionOffer] *(type + details)* into [SubscriptionsOption]
     */
    fun getOptions(
        subscriptionData: List<SubscriptionOffer>,
    ): List<SubscriptionsOption>
}
