package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionProvider
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

/**
 * Same subscription state as RequestAccountDeletionSubscribedAppleContent, but bound to its own empty action
 * object instead.
 */
@Suppress("ktlint:standard:function-naming")
internal object `RequestAccountDeletionSubscribedAppleLargeFontScaleContent` {
    @Composable
    operator fun invoke(): Unit = RequestAccountDeletionContent(
        subscriptionStatus = SubscriptionStatus.Subscribed(provider = SubscriptionProvider.APPLE),
        onConfirmClicked = RequestAccountDeletionSubscribedAppleLargeFontScaleConfirmAction,
    )
}
