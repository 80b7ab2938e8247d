package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig

/**
 * Sample content showing the small subscription call-to-action card.
 */
object `ComposableSingletons$SubscriptionCTASmallKt` {
    /**
     * This card takes its settings as config, not subscriptionConfig. It uses white text on black,
     * no image URL and an empty click handler.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CallToActionSmall(
            onClick = { },
            config = SubscriptionsCTAConfig(
                displaySize = CTASize.SMALL,
                dynamicImageUrl = null,
                imageTitle = "Small CTA card with an image",
                imageDescription = "Begin a free trial today and start creating your own workouts with the new Bellevel Workout Builder",
                ctaButtonText = "Try for free",
                textColor = "#FFFFFF",
                backgroundColor = "#000000"
            )
        )
    }
}
