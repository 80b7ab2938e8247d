/*
 * Renders RequestAccountDeletionContent with a Subscribed status for the Google provider, and sets
 * the Google ConfirmAction singleton as onConfirmClicked. That object is itself a () -> Unit, so
 * it is passed as the callback.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionProvider
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

@Suppress("ktlint:standard:function-naming")
internal object `RequestAccountDeletionSubscribedGoogleContent` {
    @Composable
    operator fun invoke(): Unit = RequestAccountDeletionContent(
        subscriptionStatus = SubscriptionStatus.Subscribed(provider = SubscriptionProvider.GOOGLE),
        onConfirmClicked = RequestAccountDeletionSubscribedGoogleConfirmAction,
    )
}
