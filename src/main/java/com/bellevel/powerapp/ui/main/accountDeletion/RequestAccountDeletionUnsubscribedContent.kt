/*
 * Renders RequestAccountDeletionContent for an Unsubscribed status with lapsed set to false, and
 * wires in the unsubscribed ConfirmAction singleton as onConfirmClicked.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

@Suppress("ktlint:standard:function-naming")
internal object `RequestAccountDeletionUnsubscribedContent` {
    @Composable
    operator fun invoke(): Unit = RequestAccountDeletionContent(
        subscriptionStatus = SubscriptionStatus.Unsubscribed(lapsed = false),
        onConfirmClicked = RequestAccountDeletionUnsubscribedConfirmAction,
    )
}
