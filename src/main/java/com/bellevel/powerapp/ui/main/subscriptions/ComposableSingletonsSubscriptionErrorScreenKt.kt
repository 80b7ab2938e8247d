/*
 * Holds a single composable lambda, created once with the object, that shows
 * SubscriptionErrorScreen for NO_INTERNET with both callbacks doing nothing.
 */
package com.bellevel.powerapp.ui.main.subscriptions

import androidx.compose.runtime.Composable

import com.bellevel.powerapp.ui.workoutbuilder.sharing.ErrorScreenErrorType

/**
 * Static singletons for composable lambdas.
 */
internal object ComposableSingletonsSubscriptionErrorScreenKt {

    internal val noInternetErrorScreen = @Composable {
        SubscriptionErrorScreen(
            ErrorScreenErrorType.NO_INTERNET,
            { },
            { }
        )
    }
}
