/*
 * Holds one purchasable subscription option: its type, its offer token and whether it is a trial.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionItem(
    val type: SubscriptionType,
    val offerToken: String,
    val trial: Boolean
) : Parcelable
