/*
 * Shows a loading animation or an error screen while a shared workout is fetched, then passes the
 * received workout to a navigation callback. The outer screen collects the view model's state. It
 * shows Success as Loading, so the animation stays on screen until navigation. It then starts
 * navigation once per distinct workout. The content composable renders only the Loading and
 * Failure states, and retry goes back to the view model.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.util.RequestState
import com.bellevel.powerapp.ui.main.ErrorScreenContent
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

@Composable
fun SharedWorkoutDetailsScreen(
    viewModel: SharedWorkoutDetailsViewModel,
    onNavigateToWorkout: (Workout) -> Unit,
) {
    // Each new value emitted by the view model's state flow recomposes this screen.
    val state by viewModel.sharedWorkoutState.collectAsState()

    // Success is mapped to Loading so the screen keeps the animation instead of going blank while
    // the LaunchedEffect below navigates away.
    SharedWorkoutDetailsContent(
        workoutState = if(state is RequestState.Success) RequestState.Loading else state,
        onRetry = viewModel::retry
    )

    // Navigates to the workout once it has been received successfully
    (state as? RequestState.Success)?.responseData?.let { workout ->
        LaunchedEffect(workout) { onNavigateToWorkout(workout) }
    }
}

@Composable
fun SharedWorkoutDetailsContent(
    workoutState: RequestState<Workout, ErrorScreenErrorType>,
    onRetry: () -> Unit,
) {
    // Success and any other state draw nothing here, since the outer screen never passes Success
    // in.
    when (workoutState) {
        is RequestState.Failure -> {
            val errorObject: ErrorScreenErrorType = workoutState.errorObject
            // The retry callback is handed to the shared error screen, which decides when to call
            // it.
            ErrorScreenContent(errorObject, onRetry)
        }
        RequestState.Loading -> {
            LoadingContent()
        }
        is RequestState.Success -> {
            // handled outside of SharedWorkoutDetailsContent
        }

        else -> Unit
    }
}

@Composable
fun LoadingContent() {
    // The composition is null until the raw resource loads, so the animation shows nothing at
    // first.
    val loadingAnim by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.connection_in_progress))
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        LottieAnimation(
            composition = loadingAnim,
            iterations = Int.MAX_VALUE,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 2:1 spacer weights split the leftover height, so with 900dp free the text sits
            // 600dp from the top and 300dp from the bottom.
            Spacer(modifier = Modifier.weight(2f))
            Text(
                text = stringResource(R.string.empty_msg_loading).uppercase(),
                style = bellevelHeadlineVerySmall.copy(color = white),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }

}

@Preview
@Composable
private fun PreviewSharedWorkoutDetailsContent() {
    // The preview uses Loading because Success renders nothing.
    BellevelTheme {
        SharedWorkoutDetailsContent(
            workoutState = RequestState.Loading,
            onRetry = {},
        )
    }
}
