/*
 * Fills price placeholders in subscription copy with the recurring phase's localized price and a
 * billing-frequency phrase from string resources. format finds the first paid phase that repeats
 * without end and puts it into the Price field; otherwise it returns the text unchanged. The
 * dialog helpers return the frequency alone or joined to the price. All three pass the billing
 * period through Duration, so the wording follows its largest-unit rounding.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

import android.content.res.Resources
import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.R

class SubscriptionsPriceFormatter(
    private val res: Resources,
) : SubscriptionsFormatter {

    override fun format(
        toFormat: String,
        subscriptionData: ProductDetails.SubscriptionOfferDetails,
    ): String {
        val allPhases = subscriptionData.pricingPhases

        // run exposes formattedPrice and billingPeriod of the phase. The return inside run leaves
        // format, so the line below only runs when there is no recurring phase.
        allPhases.recurringSubscription()?.run {
            return format(
                toFormat = toFormat,
                replacement = "$formattedPrice ${getDuration(billingPeriod)}",
                field = SubscriptionFormatField.Price
            )
        }

        return toFormat
    }

    /**
     * Generates subscription frequency for the dialog, e.g. "per month"
     */
    fun formatForDialog(
        /**
         * Pricing phase of the recurring subscription payment
         */
        recurringSub: ProductDetails.PricingPhase,
    ): String = getDuration(recurringSub.billingPeriod)

    /**
     * Generates subscription price followed by its frequency for the dialog
     */
    fun formatForDialogPricing(
        /**
         * Pricing phase of the recurring subscription payment
         */
        recurringSub: ProductDetails.PricingPhase,
    ): String = "${recurringSub.formattedPrice}${getDuration(recurringSub.billingPeriod)}"


    /**
     * A count of 1 uses the singular string. Any other count is passed as the argument of an
     * every-N string, so P3M gives frequency_every_n_months with 3.
     */
    private fun getDuration(billingPeriod: String): String = Duration.from(billingPeriod).let {
        when (it) {
            is Duration.Days -> if (it.days == 1) {
                res.getString(R.string.frequency_per_day)
            } else {
                res.getString(R.string.frequency_every_n_days, it.days)
            }
            is Duration.Months -> if (it.months == 1) {
                res.getString(R.string.frequency_per_month)
            } else {
                res.getString(R.string.frequency_every_n_months, it.months)
            }
            is Duration.Weeks -> if (it.weeks == 1) {
                res.getString(R.string.frequency_per_week)
            } else {
                res.getString(R.string.frequency_every_n_weeks, it.weeks)
            }
            is Duration.Years -> if (it.years == 1) {
                res.getString(R.string.frequency_per_year)
            } else {
                res.getString(R.string.frequency_every_n_years, it.years)
            }
        }
    }
}
