/*
 * Renders AccountDeletedContent with an Unsubscribed status whose lapsed flag is false, so the
 * subscription is not marked as lapsed.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

@Suppress("ktlint:standard:function-naming")
internal object `AccountDeletedUnsubscribedContent` {
    @Composable
    operator fun invoke(): Unit = AccountDeletedContent(
        subscriptionStatus = SubscriptionStatus.Unsubscribed(lapsed = false),
    )
}
