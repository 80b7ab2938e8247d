/*
 * Drives a subscription paywall by merging remote subscription config, the store's offer list, the
 * subscription status and the pending-purchase state into one `SubscriptionsSplashState` that the
 * screen observes. The `init` block combines these repository flows and writes each result into
 * `mutableScreenContent`. `computeState` turns config and offers into the annual preselection,
 * marketing copy and options dialog. The public actions (`startPurchase`, `resetPurchaseState`,
 * `restorePurchases`, `retryConfig`) overwrite only the purchase part of the current state or the
 * whole state directly, while later flow emissions replace it again. `pendingPurchaseItem` links a
 * started purchase to the analytics event logged when it succeeds.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.core.config.SubscriptionConfig
import com.bellevel.powerapp.core.service.NetworkStateService
import com.bellevel.powerapp.core.subscriptions.PendingPurchaseState
import com.bellevel.powerapp.core.subscriptions.RestorationError
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.ui.main.subscriptions.formatter.SubscriptionOffer
import com.bellevel.powerapp.ui.main.subscriptions.formatter.SubscriptionStringFormatter
import com.bellevel.powerapp.ui.main.subscriptions.formatter.freeTrial
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionsOptionsDialogData
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionType.ANNUAL
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionType.MONTH
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

class SubscriptionsSplashScreenViewModel @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository,
    private val remoteConfig: RemoteConfigRepository,
    private val stringFormatter: SubscriptionStringFormatter,
    private val networkState: NetworkStateService,
    private val analytics: AnalyticDelegate
) : ViewModel() {

    /**
     * Set by `startPurchase`, read when the pending purchase reports Success to tag the purchase
     * event, and cleared by `resetPurchaseState`; null means no purchase was started here.
     */
    private var pendingPurchaseItem: SubscriptionItem? = null
    /**
     * Starts as Loading and is written by the combined flow below as well as by the action
     * methods, so whichever writes last wins.
     */
    private val mutableScreenContent: MutableStateFlow<SubscriptionsSplashState> =
        MutableStateFlow(SubscriptionsSplashState.Loading)
    val screenState: StateFlow<SubscriptionsSplashState> = mutableScreenContent.asStateFlow()


    init {
        subscriptionsRepository.forceRefreshSubscriptionStatus()
        // `combine` emits only after all four flows have produced a value, then again on every
        // later emission. When the user is Subscribed, the current state is kept with its purchase
        // state moved to Success. When Unsubscribed, a fully recomputed state is built. Collection
        // runs in `viewModelScope`, so it stops when the ViewModel is cleared.
        combine(
            remoteConfig.subscriptionConfig,
            subscriptionsRepository.subscriptions,
            subscriptionsRepository.subscriptionStatus,
            subscriptionsRepository.pendingPurchase
        ) { config, subscriptions, status, purchaseState: PendingPurchaseState ->

            when (status) {
                is SubscriptionStatus.Subscribed ->
                    mutableScreenContent.value.attemptToUpdatePurchaseStateTo(SubscriptionsPurchaseState.Success)

                is SubscriptionStatus.Unsubscribed -> {
                    val purchaseUiState = when (purchaseState) {
                        PendingPurchaseState.Processing -> SubscriptionsPurchaseState.Loading
                        PendingPurchaseState.Success -> {
                            // The purchase event is logged only if this ViewModel started the
                            // purchase; a Success with a null item still maps to Success, just
                            // without analytics.
                            pendingPurchaseItem?.also {
                                analytics.logEvent(
                                    type = AnalyticsEventType.SUBSCRIPTION_PURCHASE,
                                    properties = mapOf("subscriptionType" to it.type.analyticsId)
                                )
                            }

                            SubscriptionsPurchaseState.Success
                        }

                        PendingPurchaseState.Cancelled -> {
                            // Clears the item and consumes the pending purchase in the repository
                            // while this combine block is still running; the value returned here,
                            // Idle, is what this emission then writes.
                            resetPurchaseState()
                            SubscriptionsPurchaseState.Idle
                        }

                        is PendingPurchaseState.Error -> SubscriptionsPurchaseState.error(purchaseState.code)
                        // A purchase the store reports as pending is shown through the error
                        // dialog using the dedicated pending strings rather than a failure code.
                        PendingPurchaseState.Pending -> SubscriptionsPurchaseState.Error(
                            title = R.string.subscriptions_pending_title,
                            body = R.string.subscriptions_pending_body
                        )

                        PendingPurchaseState.None -> {
                            SubscriptionsPurchaseState.Idle
                        }
                    }

                    // Free-trial eligibility is the inverse of `status.lapsed`, so a user whose
                    // subscription has lapsed sees only base plans.
                    computeState(config, subscriptions, !status.lapsed, purchaseUiState)
                }
            }
        }
            .onEach { mutableScreenContent.value = it }
            .launchIn(viewModelScope)
    }

    private fun isConnected(): Boolean = networkState.hasConnection

    private fun computeState(
        config: SubscriptionConfig?,
        subscriptions: List<ProductDetails.SubscriptionOfferDetails>?,
        isFreeTrialEligible: Boolean,
        purchaseState: SubscriptionsPurchaseState,
    ): SubscriptionsSplashState {

        // Missing config, an empty or null offer list, or no network all give an Error that
        // carries the current connection flag.
        if (config == null || subscriptions.isNullOrEmpty() || !isConnected()) {
            return SubscriptionsSplashState.Error(isConnected())
        }

        val androidConfig = config.androidSubscriptionConfig

        // Base plans are the offers whose `basePlanId` matches the configured id and which have no
        // `offerId`.
        val baseAnnualOfferDetails = subscriptions.firstOrNull {
            it.basePlanId == androidConfig.annualSubscriptionId &&
                    it.offerId == null
        }

        val baseMonthlyOfferDetails = subscriptions.firstOrNull {
            it.basePlanId == androidConfig.monthlySubscriptionId &&
                    it.offerId == null
        }

        // Trial offers are matched by `offerId` alone, and only when the config supplies an offer
        // id; otherwise this stays null.
        val annualFreeTrialOfferDetails = androidConfig.annualSubscriptionOfferId?.let { offerId ->
            subscriptions.firstOrNull {
                it.offerId == offerId
            }
        }

        val monthlyFreeTrialOfferDetails = androidConfig.monthlySubscriptionOfferId?.let { offerId ->
            subscriptions.firstOrNull {
                it.offerId == offerId
            }
        }

        // Both conditions must hold: some offer has a free-trial pricing phase, and at least one
        // configured trial offer was found. The found offer itself is not checked for a trial
        // phase.
        val hasFreeTrialModels = subscriptions.any { it.pricingPhases.freeTrial() != null } &&
                (annualFreeTrialOfferDetails != null || monthlyFreeTrialOfferDetails != null)

        val showFreeTrialModels = hasFreeTrialModels && isFreeTrialEligible

        // The annual offer drives the copy and the preselected item; free-trial offers win over base plans when shown.
        val (options, annualSelection) = if (showFreeTrialModels) {
            // Each slot prefers its trial offer and falls back to the base plan. `listOfNotNull`
            // drops empty slots, so the list has zero to two entries with annual first. For
            // example, with an annual trial offer and only a monthly base plan, options are
            // [ANNUAL trial, MONTH base] and the selection is (annual trial, `withFreeTrial`).
            listOfNotNull(
                annualFreeTrialOfferDetails?.let { SubscriptionOffer(ANNUAL, it) }
                    ?: baseAnnualOfferDetails?.let { SubscriptionOffer(ANNUAL, it) },
                monthlyFreeTrialOfferDetails?.let { SubscriptionOffer(MONTH, it) }
                    ?: baseMonthlyOfferDetails?.let { SubscriptionOffer(MONTH, it) }
            ) to when {
                annualFreeTrialOfferDetails != null -> {
                    Pair(
                        annualFreeTrialOfferDetails,
                        config.withFreeTrial
                    )
                }

                // Trial models are shown, but no annual trial offer exists, so the annual base
                // plan is paired with the no-trial copy.
                baseAnnualOfferDetails != null -> {
                    Pair(
                        baseAnnualOfferDetails,
                        config.withoutFreeTrial
                    )
                }

                else -> {
                    // Without any annual offer the screen cannot preselect anything, so it shows
                    // Error even if a monthly plan exists; the `return` exits `computeState` from
                    // inside the `when`.
                    return SubscriptionsSplashState.Error(isConnected())
                }
            }
        } else {
            listOfNotNull(
                baseAnnualOfferDetails?.let { SubscriptionOffer(ANNUAL, it) },
                baseMonthlyOfferDetails?.let { SubscriptionOffer(MONTH, it) }
            ) to when {
                // For ineligible users, or when no trial offer was found, only base plans are
                // offered, and the copy always uses `withoutFreeTrial`.
                baseAnnualOfferDetails != null -> {
                    Pair(
                        baseAnnualOfferDetails,
                        config.withoutFreeTrial
                    )
                }

                else -> {
                    return SubscriptionsSplashState.Error(isConnected())
                }
            }
        }
        // `productDetails` is the annual offer shown as selected, and `copyDetails` is the config
        // section used to format the text around it.
        val (productDetails, copyDetails) = annualSelection

        if (options.isEmpty()) {
            return SubscriptionsSplashState.Error(isConnected())
        }

        val copy = stringFormatter.formatCopy(
            input = copyDetails,
            subscriptionData = productDetails
        )

        val subscriptionsOptions = stringFormatter.getOptions(
            subscriptionData = options
        )

        // The preselected item is always ANNUAL. `trial` is true only when the chosen details are
        // the annual trial offer, so `startPurchase` later logs a trial start instead of a paid
        // start.
        return SubscriptionsSplashState.Populated(
            selectedItem = SubscriptionItem(
                type = ANNUAL,
                offerToken = productDetails.offerToken,
                trial = productDetails == annualFreeTrialOfferDetails
            ),
            copy = copy,
            dialogContent = SubscriptionsOptionsDialogData(
                currentlySelected = subscriptionsOptions.first(),
                options = subscriptionsOptions,
                title = copy.optionsHeader
            ),
            purchaseState = purchaseState
        )
    }

    /**
     * Shows Loading and forces a refresh of the offer list. Only failure writes a state here; on
     * success, a new Populated state has to come from the combined flow in `init`.
     */
    fun retryConfig() {
        mutableScreenContent.value = SubscriptionsSplashState.Loading
        viewModelScope.launch {
            when (subscriptionsRepository.forceRefreshSubscriptions()) {
                is OperationResult.Failure -> {
                    mutableScreenContent.value = SubscriptionsSplashState.Error(isConnected())
                }

                is OperationResult.Success -> {}
            }
        }
    }

    /**
     * When offline, only the purchase state changes to the offline error; no item is recorded, no
     * analytics are logged and billing is not launched.
     */
    fun startPurchase(item: SubscriptionItem) {
        if (!isConnected()) {
            mutableScreenContent.update {
                it.attemptToUpdatePurchaseStateTo(
                    SubscriptionsPurchaseState.Error(
                        title = R.string.subscriptions_error_offline_title,
                        body = R.string.subscriptions_error_offline_body,
                    )
                )
            }
            return
        }
        // Recorded before billing starts so that the Success branch in `init` can attribute the
        // purchase to this item's type.
        pendingPurchaseItem = item
        analytics.logEvent(
            type = when (item.trial) {
                true -> AnalyticsEventType.SUBSCRIPTION_START_TRIAL
                false -> AnalyticsEventType.SUBSCRIPTION_START_PAID
            },
            properties = mapOf("subscriptionType" to item.type.analyticsId)
        )

        viewModelScope.launch {
            subscriptionsRepository.launchBillingFlow(item.offerToken)
        }
    }

    /**
     * If the repository consumed a pending purchase, the screen's purchase state is left for the
     * combined flow to set; otherwise it is reset to Idle directly.
     */
    fun resetPurchaseState() {
        pendingPurchaseItem = null
        val consumedPurchase = subscriptionsRepository.consumePendingPurchase()
        if (!consumedPurchase) {
            mutableScreenContent.update {
                it.attemptToUpdatePurchaseStateTo(SubscriptionsPurchaseState.Idle)
            }
        }
    }

    /**
     * When online, the state is set to Loading before the coroutine starts. The repository result
     * then replaces it with Success or an error mapped from the failure's `RestorationError`.
     */
    fun restorePurchases() {
        if (!isConnected()) {
            mutableScreenContent.update {
                it.attemptToUpdatePurchaseStateTo(
                    SubscriptionsPurchaseState.Error(
                        title = R.string.subscriptions_restoration_error_offline_title,
                        body = R.string.subscriptions_restoration_error_offline_body
                    )
                )
            }
            return
        }
        analytics.logEvent(AnalyticsEventType.RESTORE_PURCHASES)

        mutableScreenContent.update {
            it.attemptToUpdatePurchaseStateTo(SubscriptionsPurchaseState.Loading)
        }
        viewModelScope.launch {
            val result = subscriptionsRepository.restorePurchases()
            val restorePurchaseState = when (result) {
                is OperationResult.Failure -> {
                    SubscriptionsPurchaseState.error((result.errorObject as RestorationError))
                }

                is OperationResult.Success -> SubscriptionsPurchaseState.Success
            }

            mutableScreenContent.update {
                it.attemptToUpdatePurchaseStateTo(restorePurchaseState)
            }
        }
    }
}
