/*
 * Replaces the trial-duration adjective placeholder in copy text with the length of the offer's
 * free-trial phase, built from the day, week, month or year format string.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

import android.content.res.Resources
import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.debugError

class SubscriptionsTrialDurationAdjectiveFormatter(
    private val resources: Resources,
) : SubscriptionsFormatter {
    override fun format(
        toFormat: String,
        subscriptionData: ProductDetails.SubscriptionOfferDetails,
    ): String {
        val trial = subscriptionData.pricingPhases.freeTrial()
        return if (trial != null) {
            format(toFormat, getDuration(trial), SubscriptionFormatField.TrialDurationAdjective)
        } else {
            // With no free-trial phase there is nothing to substitute, so after the debug error
            // the text is returned as given.
            debugError("Attempting to format free trial with no free trial data.")
            toFormat
        }
    }

    /**
     * Chooses the string resource by the unit of the trial's billing period and passes the unit
     * count as its format argument. The when has no else branch, so these four cases cover every
     * Duration.
     */
    private fun getDuration(trial: ProductDetails.PricingPhase) =
        when (val duration = Duration.from(trial.billingPeriod)) {
            is Duration.Days -> resources.getString(R.string.day_format, duration.days)
            is Duration.Weeks -> resources.getString(R.string.week_format, duration.weeks)
            is Duration.Months -> resources.getString(R.string.month_format, duration.months)
            is Duration.Years -> resources.getString(R.string.year_format, duration.years)
        }
}
