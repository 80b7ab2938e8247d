/*
 * Names the placeholder keys that copy strings mark for substitution as ${value}.
 */
package com.bellevel.powerapp.ui.main.subscriptions.formatter

enum class SubscriptionFormatField(val value: String) {
    Price(value = "price"),
    TrialDurationNoun("trialDurationNoun"),
    TrialDurationAdjective("trialDurationAdjective")
}
