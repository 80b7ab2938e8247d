package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig

/**
 * A call-to-action config as Remote Config would deliver it, for the card previews.
 */
object EmulateRemoteSubscriptionsConfig {
    val subscriptionsCTAConfig = SubscriptionsCTAConfig(
        size = CTASize.MEDIUM,
        imageUrl = null,
        title = "Get the most out of your training",
        description = "Begin a free trial today and start creating your own workouts with the new Bellevel Workout Builder",
        buttonText = "Try for free",
        buttonTextColor = null,
        buttonColor = null
    )
}
