/*
 * Shows the overlay for the current purchase state on top of the splash screen. Idle draws
 * nothing. Loading shows a dimmed scrim with a spinner. An error shows a dialog that only resets
 * the state. Success shows a dialog that resets the state and then dismisses the screen.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

private val SubscriptionSuccessContent: @Composable () -> Unit = {
    BellevelDialogText(
        R.string.subscriptions_success_title,
        R.string.subscriptions_success_body
    )
}

@Composable
fun SubscriptionPurchaseOverlay(
    state: SubscriptionsPurchaseState,
    resetState: () -> Unit,
    dismiss: () -> Unit,
) {
    // Any state not listed falls to the final empty branch, so it draws nothing, the same as Idle.
    when (state) {
        SubscriptionsPurchaseState.Idle -> {}
        SubscriptionsPurchaseState.Loading -> {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.60f))
                    // Intercepts touches so the content underneath can't be used while loading
                    .pointerInput(Unit) {},
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(36.dp)
                        .align(Alignment.Center),
                    color = white
                )
            }
        }
        is SubscriptionsPurchaseState.Error -> {
            // Both buttons only reset the purchase state. Dismiss is never called here, so the
            // splash screen stays open and the user can start another purchase.
            BellevelAlertDialog(
                onDismiss = resetState,
                onConfirm = resetState,
            ) {
                BellevelDialogText(
                    titleId = state.title,
                    descriptionId = state.body
                )
            }
        }
        SubscriptionsPurchaseState.Success -> {
            // Remembered with both callbacks as keys, so the combined lambda is rebuilt only when
            // one of them changes. The purchase state is reset before the screen is dismissed, so
            // the Success state does not stay behind.
            val successDismiss = remember(resetState, dismiss) {
                {
                    resetState()
                    dismiss()
                }
            }
            BellevelAlertDialog(
                onDismiss = successDismiss,
                onConfirm = successDismiss,
            ) {
                Text(text = "Purchase successful. Start syncing a workout from your power source to freely use all of the available workouts you have access to or start following a training plan.")
            }
        }
        else -> {}
    }
}
