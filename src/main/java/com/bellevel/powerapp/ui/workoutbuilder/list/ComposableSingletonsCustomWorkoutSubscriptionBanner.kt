/*
 * Holds the subscribe-now label used by the subscription banner, built once and reused on each
 * access.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTAButton

internal object `ComposableSingletons$CustomWorkoutSubscriptionBannerKt` {

    /**
     * Its text and style match the splash label, but the two are separate values, so a change to
     * one does not reach the other.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.workout_builder_cta_subscribe_now),
            color = greyE7,
            style = bellevelSubscriptionCTAButton
        )
    }
}
