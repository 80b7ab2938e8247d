/*
 * Shows a countdown message that ticks down from a given number of seconds, then removes itself
 * and calls onTimerEnd. The visibility flag and the remaining seconds are both saved state, so a
 * restarted countdown resumes from the saved count instead of from duration.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.shared

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleMedium
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun TextTimer(
    duration: Int = 15,
    onTimerEnd: () -> Unit
) {

    val isTextVisible = rememberSaveable { mutableStateOf(true) }

    // Seeded from duration only on first composition, so later changes to duration are ignored.
    // With duration 15 the text reads 15, then 14, and so on down to 1.
    val secondsToDisappear =
        rememberSaveable { mutableStateOf(duration) }

    // Counts down once per second, then hides the text and notifies the caller
    LaunchedEffect(Unit) {
        // A duration of zero or less skips the loop, so the text hides and onTimerEnd runs
        // immediately.
        while (secondsToDisappear.value > 0) {
            delay(1.seconds)
            secondsToDisappear.value--
        }
        isTextVisible.value = false
        onTimerEnd()
    }

    if (isTextVisible.value)
        Text(
            text = stringResource(
                id = R.string.verification_code_requested,
                secondsToDisappear.value.toString()
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            color = greyDark,
            textAlign = TextAlign.Center,
            style = bellevelSubtitleMedium
        )
}
