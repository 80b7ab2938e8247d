/*
 * Shows a subscription error state by placing the shared error content, whose action button calls
 * onRetry, inside a Box, with a dismiss button drawn over its top-right corner.
 */
package com.bellevel.powerapp.ui.main.subscriptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.bellevel.powerapp.ui.main.ErrorScreenContent
import com.bellevel.powerapp.ui.main.subscriptions.splash.DismissButton
import com.bellevel.powerapp.ui.workoutbuilder.sharing.ErrorScreenErrorType
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

@Composable
fun SubscriptionErrorScreen(
    error: ErrorScreenErrorType,
    onRetry: () -> Unit,
    dismiss: () -> Unit
) {
    // The Box has no size modifier, so it wraps its children, and the Center and TopEnd alignments
    // below apply within that wrapped size.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            ErrorScreenContent(
                error = error,
                onAction = onRetry
            )
        }

        // Declared after the Column, so it draws on top of the error content and stays tappable
        // where they overlap.
        DismissButton(dismiss, modifier = Modifier.align(Alignment.TopEnd))
    }
}

@PreviewScreenSizes
@Preview
@Composable
private fun PreviewNoInternetError() {
    BellevelTheme {
        // Previews the no-internet variant, with no-op callbacks.
        SubscriptionErrorScreen(
            error = ErrorScreenErrorType.NO_INTERNET,
            onRetry = {},
            dismiss = {}
        )
    }
}
