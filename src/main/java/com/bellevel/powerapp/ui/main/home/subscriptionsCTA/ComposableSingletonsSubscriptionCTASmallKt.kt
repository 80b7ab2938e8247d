/*
 * Holds ready-made content that renders the small subscription call-to-action with fixed text, no
 * image and an empty click handler, so the card can be displayed without any live configuration.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig

/**
 * Sample content showing the small subscription call-to-action card.
 */
object ComposableSingletonsSubscriptionCTASmallKt {
    /**
     * The size is CTASize.SMALL to match CallToActionSmall, and the button colours are six-digit
     * hex strings prefixed with #.
     */
    internal val smallCallToActionSample: @Composable () -> Unit = {
        CallToActionSmall(
            onClickCTA = { },
            subscriptionsConfig = SubscriptionsCTAConfig(
                size = CTASize.SMALL,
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
