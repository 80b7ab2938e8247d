/*
 * Renders AccountDeletedContent with a fixed Apple-subscribed status, so that layout shows without
 * live subscription data.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.subscriptions.SubscriptionProvider
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus

/**
 * Deleted-account content for an Apple subscriber, the same state as
 * AccountDeletedSubscribedAppleLargeFontContent.
 */
@Suppress("ktlint:standard:function-naming")
internal object `AccountDeletedSubscribedAppleContent` {
    /**
     * Declared as invoke, so the object is called like a composable function.
     */
    @Composable
    operator fun invoke(): Unit = AccountDeletedContent(
        subscriptionStatus = SubscriptionStatus.Subscribed(provider = SubscriptionProvider.APPLE),
    )
}
