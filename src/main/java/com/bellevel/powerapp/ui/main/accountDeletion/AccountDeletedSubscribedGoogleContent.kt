/*
 * Renders AccountDeletedContent with a Subscribed status for the Google provider, passed by
 * parameter name. Calling the object like a function runs this composable in the caller's
 * composition.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionProvider
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

@Suppress("ktlint:standard:function-naming")
internal object `AccountDeletedSubscribedGoogleContent` {
    @Composable
    operator fun invoke(): Unit = AccountDeletedContent(
        subscriptionStatus = SubscriptionStatus.Subscribed(provider = SubscriptionProvider.GOOGLE),
    )
}
