/*
 * Renders AccountDeletedContent for a Subscribed status with the Apple provider. The invoke
 * operator lets callers use the object name as a composable call.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionProvider
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

@Suppress("ktlint:standard:function-naming")
internal object `AccountDeletedSubscribedAppleLargeFontContent` {
    @Composable
    operator fun invoke(): Unit = AccountDeletedContent(
        SubscriptionStatus.Subscribed(provider = SubscriptionProvider.APPLE)
    )
}
