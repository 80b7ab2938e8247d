/*
 * One selectable subscription choice: the item handed to the purchase, display strings for
 * duration and price, and a best-price flag.
 */
package com.bellevel.powerapp.ui.main.subscriptions.options

import android.os.Parcelable
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionsOption(
    val item: SubscriptionItem,
    val isBestPrice: Boolean,
    val duration: String,
    val price: String,
) : Parcelable
