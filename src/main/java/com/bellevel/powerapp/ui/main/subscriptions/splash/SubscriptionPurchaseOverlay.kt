package com.bellevel.powerapp.ui.main.subscriptions.splash

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText

/**
 * Kept as a lambda value so the fixed success title and body can be passed as dialog content.
 */
private val SubscriptionSuccessContent: @Composable () -> Unit = {
    BellevelDialogText(
        R.string.subscriptions_success_title,
        R.string.subscriptions_success_body
    )
}
