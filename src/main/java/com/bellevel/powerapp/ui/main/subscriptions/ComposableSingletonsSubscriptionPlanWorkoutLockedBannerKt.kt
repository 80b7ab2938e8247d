/*
 * Holds two reusable composable lambdas: a subscribe-now label for a RowScope slot, and a
 * SubscriptionPlanWorkoutLockedBanner in plan mode with an empty callback.
 */
package com.bellevel.powerapp.ui.main.subscriptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTASmallTitle

/**
 * Static singletons for composable lambdas.
 */
internal object ComposableSingletonsSubscriptionPlanWorkoutLockedBannerKt {

    /**
     * stringResource resolves the text at composition time, so it follows the current locale.
     */
    internal val subscribeNowLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.workout_builder_cta_subscribe_now),
            style = bellevelSubscriptionCTASmallTitle
        )
    }

    internal val planWorkoutLockedBanner = @Composable {
        SubscriptionPlanWorkoutLockedBanner(isPlan = true, {})
    }
}
