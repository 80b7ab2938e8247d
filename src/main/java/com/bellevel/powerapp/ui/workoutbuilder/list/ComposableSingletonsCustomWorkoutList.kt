/*
 * Holds three composable lambdas for the custom workout list, each built once when the object is
 * first used and then reused: a dialog body with the offline-sharing title and message, and two
 * item previews.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.mock.mockSharedWorkout
import com.bellevel.powerapp.ui.workoutbuilder.mock.mockWorkout

internal object `ComposableSingletons$CustomWorkoutListKt` {

    internal val lambda_1: @Composable () -> Unit = {
        BellevelDialogText(
            R.string.workout_builder_share_offline_title,
            R.string.workout_builder_share_offline_body
        )
    }

    /**
     * Renders the item with the first flag set to true and the mockWorkout data; every callback is
     * an empty lambda, so taps do nothing.
     */
    internal val lambda_2: @Composable () -> Unit = {
        CustomWorkoutItemWrapper(
            true,
            { },
            mockWorkout,
            Modifier,
            { },
            { },
            { },
            { },
            { },
            { }
        )
    }

    /**
     * Differs from lambda_2 only in passing false and mockSharedWorkout.
     */
    internal val lambda_3: @Composable () -> Unit = {
        CustomWorkoutItemWrapper(
            false,
            { },
            mockSharedWorkout,
            Modifier,
            { },
            { },
            { },
            { },
            { },
            { }
        )
    }
}
