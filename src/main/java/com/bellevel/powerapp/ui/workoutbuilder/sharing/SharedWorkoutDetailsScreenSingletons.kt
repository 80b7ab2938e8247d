/*
 * Keeps one reusable composable lambda that renders the shared workout details content in the
 * Loading state with a no-op callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.util.RequestState

internal object SharedWorkoutDetailsScreenSingletons {
    val loadingDetailsContent = @Composable {
        SharedWorkoutDetailsContent(RequestState.Loading) {}
    }
}
