/*
 * Pairs a Play Billing subscription offer with its SubscriptionType, which is the input for
 * building display options.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionType

data class SubscriptionOffer(
    val type: SubscriptionType,
    val details: ProductDetails.SubscriptionOfferDetails,
)
