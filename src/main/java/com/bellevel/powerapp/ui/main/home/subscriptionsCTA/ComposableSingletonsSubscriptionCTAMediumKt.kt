/*
 * Holds ready-made content that renders the medium subscription call-to-action with fixed text, no
 * image and an empty click handler, so the card can be displayed without any live configuration.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig

/**
 * Sample content showing the medium subscription call-to-action card.
 */
object ComposableSingletonsSubscriptionCTAMediumKt {
    /**
     * Both button colours are null here, unlike the small and large samples, so this shows the
     * card with no explicit button colours passed in.
     */
    internal val mediumCallToActionSample: @Composable () -> Unit = {
        CallToActionMedium(
            onClickCTA = { },
            subscriptionsConfig = SubscriptionsCTAConfig(
                size = CTASize.MEDIUM,
                imageUrl = null,
                title = "Small CTA card with an image",
                description = "Begin a free trial today and start creating your own workouts with the new Bellevel Workout Builder",
                buttonText = "Try for free",
                buttonTextColor = null,
                buttonColor = null
            )
        )
    }
}
