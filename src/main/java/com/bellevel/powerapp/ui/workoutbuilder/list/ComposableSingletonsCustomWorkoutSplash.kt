/*
 * Holds two composable lambdas for the custom workouts splash. One is the subscribe-now label, and
 * the other is the splash screen for an unsubscribed status on the My Workouts tab.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTAButton

internal object `ComposableSingletons$CustomWorkoutSplashKt` {

    /**
     * The RowScope receiver means this can only run inside a row-based slot, such as a button's
     * content.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.workout_builder_cta_subscribe_now),
            color = greyE7,
            style = bellevelSubscriptionCTAButton
        )
    }

    /**
     * The trailing callback is empty, so its action does nothing here.
     */
    internal val lambda_2: @Composable () -> Unit = {
        CustomWorkoutsSplashScreen(
            SubscriptionStatus.Unsubscribed(false),
            TabPage.MyWorkouts,
            { }
        )
    }
}
