/*
 * Failures while loading subscription configuration or fetching the subscription list.
 */
package com.bellevel.powerapp.core.subscriptions

enum class SubscriptionConfigError {
    ConfigMissing,

    FailedToGetSubscriptions
}
