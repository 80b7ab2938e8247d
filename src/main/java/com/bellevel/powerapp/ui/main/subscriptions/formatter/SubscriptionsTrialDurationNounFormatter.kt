/*
 * Replaces the trial-duration noun placeholder in copy text with the length of the offer's
 * free-trial phase, as a pluralized phrase from the plurals resources.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

import android.content.res.Resources
import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.debugError

class SubscriptionsTrialDurationNounFormatter(
    private val resources: Resources,
) : SubscriptionsFormatter {
    override fun format(
        toFormat: String,
        subscriptionData: ProductDetails.SubscriptionOfferDetails,
    ): String {
        val trial = subscriptionData.pricingPhases.freeTrial()
        return if (trial != null) {
            format(toFormat, getDuration(trial), SubscriptionFormatField.TrialDurationNoun)
        } else {
            // With no free-trial phase there is nothing to substitute, so after the debug error
            // the text is returned as given.
            debugError("Attempting to format free trial with no free trial data.")
            toFormat
        }
    }

    /**
     * The count is passed twice: first as the quantity that selects the plural form, then as the
     * format argument. In English, for example, 1 selects the "one" form and 3 selects "other",
     * and both are filled with the number.
     */
    private fun getDuration(trial: ProductDetails.PricingPhase) =
        when (val duration = Duration.from(trial.billingPeriod)) {
            is Duration.Days -> resources.getQuantityString(R.plurals.days_noun, duration.days, duration.days)
            is Duration.Weeks -> resources.getQuantityString(R.plurals.weeks_noun, duration.weeks, duration.weeks)
            is Duration.Months -> resources.getQuantityString(R.plurals.months_noun, duration.months, duration.months)
            is Duration.Years -> resources.getQuantityString(R.plurals.years_noun, duration.years, duration.years)
        }
}
