package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig

/**
 * Sample content showing the large subscription call-to-action card.
 */
object `ComposableSingletons$SubscriptionCTALargeKt` {
    /**
     * Colours are "#RRGGBB" hex strings, here white text on black. The image URL is null and the
     * click does nothing, so the sample needs no image or handler.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CallToActionLarge(
            onClick = { },
            subscriptionConfig = SubscriptionsCTAConfig(
                displaySize = CTASize.LARGE,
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
