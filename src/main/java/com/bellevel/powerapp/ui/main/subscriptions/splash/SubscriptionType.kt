/*
 * Two subscription periods, each paired with a fixed string identifier.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

enum class SubscriptionType(val analyticsId: String) {
    MONTH("var_monthly"),
    ANNUAL("var_annual")
}
