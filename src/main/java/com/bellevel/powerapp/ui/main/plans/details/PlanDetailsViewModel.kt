/*
 * Exposes a plan details screen's subscription status and its response to deep links, both as
 * LiveData built from repository flows in viewModelScope. A Plans deep link maps to DeepLinkData
 * that is handled locally when it targets this screen's plan, and otherwise asks for backward
 * navigation. Any other link type maps to null. handleDeepLink asks the repository to consume the
 * active link.
 */
package com.bellevel.powerapp.ui.main.plans.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class PlanDetailsViewModel @Inject constructor(
    override val deepLinkRepository: DeepLinkRepository,
    subscriptionsRepository: SubscriptionsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), DeepLinkHandler<Unit> {

    val isUserSubscribed: LiveData<Boolean> = subscriptionsRepository.subscriptionStatus
        .map { it.isSubscribed() }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Plan id from the navigation arguments held in the saved state, compared against each Plans
     * link.
     */
    private val planId = PlanDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).planId

    override val deepLinkData = deepLinkRepository.getDeepLink()
        .map { deepLink ->
            when (deepLink) {
                is DeepLink.Plans -> {
                    val clickedPlanId = deepLink.category?.planId
                    // Deep link to the plan shown here => handled locally.
                    // Deep link to another plan => navigate backward.
                    val isHandledLocally = clickedPlanId == planId
                    // For example, a link to plan 5 while showing plan 7 gives BACKWARD with the
                    // flag false, and a link to plan 7 gives a null direction with the flag true.
                    val navDirection = when {
                        isHandledLocally -> null
                        else -> DeepLinkData.Direction.BACKWARD
                    }
                    DeepLinkData(Unit, navDirection, isHandledLocally)
                }
                else -> null
            }
        }
        .asLiveData(viewModelScope.coroutineContext)

    fun handleDeepLink() {
        // Consumption goes through the same repository whose flow feeds deepLinkData.
        deepLinkRepository.consumeActiveDeepLink()
    }
}
