/*
 * Renders RequestAccountDeletionContent for a Subscribed status with the Apple provider. It passes
 * the matching ConfirmAction singleton as onConfirmClicked; because that object is a () -> Unit,
 * it goes in directly with no lambda wrapper.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionProvider
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

@Suppress("ktlint:standard:function-naming")
internal object `RequestAccountDeletionSubscribedAppleContent` {
    @Composable
    operator fun invoke(): Unit = RequestAccountDeletionContent(
        subscriptionStatus = SubscriptionStatus.Subscribed(provider = SubscriptionProvider.APPLE),
        onConfirmClicked = RequestAccountDeletionSubscribedAppleConfirmAction,
    )
}
