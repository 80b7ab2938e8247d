/*
 * Holds ready-made content that renders the large subscription call-to-action with fixed text, hex
 * button colours, no image and a click handler that does nothing, so the card can be shown without
 * any live configuration.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig

/**
 * Sample content showing the large subscription call-to-action card.
 */
object ComposableSingletonsSubscriptionCTALargeKt {
    /**
     * Kept as a val so every caller shares one lambda instance, while internal keeps it visible
     * only within this module.
     */
    internal val largeCallToActionSample: @Composable () -> Unit = {
        CallToActionLarge(
            onClickCTA = { },
            subscriptionsConfig = SubscriptionsCTAConfig(
                size = CTASize.LARGE,
                imageUrl = null,
                title = "Small CTA card with an image",
                description = "Begin a free trial today and start creating your own workouts with the new Bellevel Workout Builder",
                buttonText = "Try for free",
                buttonTextColor = "#FFFFFF",
                buttonColor = "#000000"
            )
        )
    }
}
