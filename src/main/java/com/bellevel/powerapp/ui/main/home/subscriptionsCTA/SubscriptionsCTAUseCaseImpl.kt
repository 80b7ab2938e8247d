/*
 * Emits a subscriptions call-to-action home item only while remote config supplies a CTA and the
 * user is not subscribed; otherwise it emits null.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.ui.main.home.HomeItem

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class SubscriptionsCTAUseCaseImpl @Inject constructor(
    subscriptionsRepository: SubscriptionsRepository,
    remoteConfigRepository: RemoteConfigRepository,
): SubscriptionsCTAUseCase {

    /**
     * combine waits until each source has emitted once, then re-evaluates on every new value from
     * either. For example, if status turns subscribed while a cta is present, the result becomes
     * null.
     */
    override val callToAction: Flow<HomeItem.SubscriptionsCTA?> =
            combine(remoteConfigRepository.subscriptionsCTA, subscriptionsRepository.subscriptionStatus) { cta, status ->
                if (cta != null && !status.isSubscribed()) {
                    HomeItem.SubscriptionsCTA(cta)
                } else null
            }
}
