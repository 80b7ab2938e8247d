/*
 * Builds the text shown for subscription choices from Play Billing offer details. getOptions keeps
 * only offers that have a recurring pricing phase, ranks them by price per billing-period count,
 * and turns each into a SubscriptionsOption, marking the first as best price. formatCopy passes
 * each copy string through a chain of placeholder formatters using the private String.format
 * extension, which picks the chain by whether the offer has an offerId. The three formatters are
 * built once from the injected Resources and are shared by both paths.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

import android.content.res.Resources
import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.config.SubscriptionsCopy
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionsOption
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionItem
import javax.inject.Inject

class SubscriptionsStringFormatterImpl
    @Inject
    constructor(
        private val resources: Resources,
    ) : SubscriptionStringFormatter {
        private val priceFormatter = SubscriptionsPriceFormatter(resources)
        private val nounFormatter = SubscriptionsTrialDurationNounFormatter(resources)
        private val adjectiveFormatter = SubscriptionsTrialDurationAdjectiveFormatter(resources)

        override fun getOptions(subscriptionData: List<SubscriptionOffer>): List<SubscriptionsOption> {
            // The ranking key is priceAmountMicros divided, with integer division, by the count
            // Duration.from returns for the billing period. For example, 9_990_000 over 30 gives
            // 333_000, while 59_990_000 over 365 gives 164_356, so the second offer sorts first
            // and gets isBestPrice.
            return subscriptionData
                .mapNotNull {
                    // Offers with no recurring phase are dropped here, so they never enter the
                    // sort or receive the best-price flag.
                    val pricing = it.details.pricingPhases.recurringSubscription() ?: return@mapNotNull null
                    it to pricing
                }
                // Cheapest price per day first
                .sortedBy { it.second.priceAmountMicros / convertBillingPeriodToDays(it.second.billingPeriod) }
                .mapIndexed { index, (offer, pricing) ->
                    if (offer.details.offerId != null) {
                        // A non-null offerId marks an offer rather than a base plan. Its duration
                        // line is the free-trial description filled in by the noun formatter, and
                        // its price is the store-formatted recurring price.
                        SubscriptionsOption(
                            item = SubscriptionItem(offer.type, offer.details.offerToken, true),
                            isBestPrice = index == 0,
                            duration = nounFormatter.format(resources.getString(R.string.sub_dialog_free_trial_description), offer.details),
                            price = pricing.formattedPrice,
                        )
                    } else {
                        // Base plans get both lines from the price formatter, each built from the
                        // recurring phase.
                        SubscriptionsOption(
                            item = SubscriptionItem(offer.type, offer.details.offerToken, false),
                            isBestPrice = index == 0,
                            duration = priceFormatter.formatForDialog(pricing),
                            price = priceFormatter.formatForDialogPricing(pricing),
                        )
                    }
                }
        }

        override fun formatCopy(
            input: SubscriptionsCopy,
            subscriptionData: ProductDetails.SubscriptionOfferDetails,
        ): SubscriptionsCopy {
            val actionSubtext = input.actionSubtext
            // When actionSubtext is null, copy leaves it null rather than formatting it.
            return if (actionSubtext == null) {
                input.copy(
                    action = input.action.format(subscriptionData),
                    optionsHeader = input.optionsHeader.format(subscriptionData),
                )
            } else {
                input.copy(
                    action = input.action.format(subscriptionData),
                    optionsHeader = input.optionsHeader.format(subscriptionData),
                    actionSubtext = actionSubtext.format(subscriptionData),
                )
            }
        }

        private fun convertBillingPeriodToDays(billingPeriod: String) =
            Duration.from(billingPeriod).count

        private fun String.format(
            subscriptionData: ProductDetails.SubscriptionOfferDetails,
        ): String {
            // Base plans get only price substitution. Offers also get trial-duration noun and
            // adjective substitution, which log a debug error and return the text unchanged when
            // the offer has no free-trial phase.
            val formatters = if (subscriptionData.offerId == null) {
                listOf(priceFormatter)
            } else {
                listOf(priceFormatter, nounFormatter, adjectiveFormatter)
            }
            // Each formatter receives the previous one's output, so placeholders are replaced in
            // the order price, noun, adjective.
            return formatters.fold(this) { result, formatter -> formatter.format(result, subscriptionData) }
        }
    }
