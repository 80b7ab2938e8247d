/*
 * Finds pricing phases of an offer. The trial is the first free phase with a fixed number of
 * cycles, and the subscription is the first paid phase that repeats without end; each returns null
 * if no phase matches.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

import com.android.billingclient.api.ProductDetails

fun ProductDetails.PricingPhases.freeTrial(): ProductDetails.PricingPhase? {
    return this.pricingPhaseList.firstOrNull {
        it.priceAmountMicros == 0L &&
                it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING
    }
}

fun ProductDetails.PricingPhases.recurringSubscription(): ProductDetails.PricingPhase? {
    return this.pricingPhaseList.firstOrNull {
        it.priceAmountMicros != 0L &&
                it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
    }
}
