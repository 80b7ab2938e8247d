/*
 * Keeps an observable subscription status for the current user, backed by one RUserSubscription
 * row in that user's Realm. updateLocalState writes a server response into the row, stamps the
 * refresh time, then calls refreshLocalState, which rereads the row and publishes Subscribed or
 * Unsubscribed to the state flow. shouldRefreshRemoteState also triggers that reread and reports
 * whether the configured interval has passed since the last write. Reads and writes run in newly
 * launched coroutines, so published status changes arrive after these calls return.
 */
package com.bellevel.powerapp.core.subscriptions

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.model.realm.RealmWrapper
import com.bellevel.powerapp.core.model.realm.application.RUserSubscription
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.util.DateProvider
import com.bellevel.powerapp.core.util.ZonedDateTimeAdapter
import com.bellevel.powerapp.core.util.getJsonAnnotation
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SubscriptionStateManagerImpl @Inject constructor(
    private val userService: UserService,
    private val realmWrapper: RealmWrapper,
    private val dateProvider: DateProvider,
    private val applicationConfiguration: ApplicationConfiguration,
) : SubscriptionStateManager {

    /**
     * The coroutines launched in this class run on the dispatcher the Realm wrapper supplies.
     */
    private val coroutineContext: CoroutineDispatcher = realmWrapper.coroutineDispatcher()
    /**
     * Observers see unsubscribed and not lapsed until the first local read publishes a value.
     */
    private val mutableSubscriptionStatus =
        MutableStateFlow<SubscriptionStatus>(SubscriptionStatus.Unsubscribed(lapsed = false))
    private val subscriptionStatusFlow = mutableSubscriptionStatus.asStateFlow()
    /**
     * Null until an updateLocalState write finishes, which makes shouldRefreshRemoteState return
     * true; it is held only in memory.
     */
    private var lastStatusRefreshTime: ZonedDateTime? = null

    override val subscriptionStatus: StateFlow<SubscriptionStatus> = subscriptionStatusFlow
    val userId: String? get() = userService.getCurrentUser()?.id

    /**
     * Does nothing without a current user realm; otherwise the row is read in a new coroutine and
     * the result replaces the published status.
     */
    private fun refreshLocalState() {
        realmWrapper.currentUserRealm()?.let {
            CoroutineScope(coroutineContext).launch {
                val localSubscription = it
                    .where(RUserSubscription::class.java)
                    .equalTo("userId", userId)
                    .findFirst()

                // A missing or unmatched provider string falls back to GOOGLE, so Subscribed
                // always carries a provider.
                val provider = localSubscription?.provider
                val providerType = if (provider != null) {
                    SubscriptionProvider.values().find { provider == it.getJsonAnnotation() }
                        ?: SubscriptionProvider.GOOGLE
                } else {
                    SubscriptionProvider.GOOGLE
                }
                // A future expiry gives Subscribed, an expiry at or before now gives
                // Unsubscribed(lapsed = true), and no row or no expiry gives Unsubscribed(lapsed =
                // false); for example, an expiry one hour ago yields Unsubscribed(true).
                val status = localSubscription
                    ?.subscriptionExpiry
                    ?.let { expiry ->
                        val zoned = ZonedDateTime.parse(expiry, ZonedDateTimeAdapter.formatter)
                        if (zoned > dateProvider.nowZoned())
                            SubscriptionStatus.Subscribed(providerType)
                        else
                            SubscriptionStatus.Unsubscribed(true)
                    } ?: SubscriptionStatus.Unsubscribed(false)

                mutableSubscriptionStatus.value = status
            }
        }
    }

    /**
     * Returns without writing when there is no current user or realm; a null expiry or provider is
     * stored as null and later reads as Unsubscribed(false) or the GOOGLE fallback.
     */
    override fun updateLocalState(response: SubscriptionStatusResponse) {
        val currentUserId = userId ?: return
        val localObject = RUserSubscription(
            userId = currentUserId,
            subscriptionExpiry = response.subscriptionExpiry?.format(ZonedDateTimeAdapter.formatter),
            provider = response.provider?.getJsonAnnotation()
        )
        val realm = realmWrapper.currentUserRealm() ?: return
        CoroutineScope(coroutineContext).launch {
            // Commit and the refresh timestamp sit in finally, so they run whether or not the copy
            // throws.
            val transaction = realmWrapper.beginTransaction(realm)
            try {
                realm.copyToRealmOrUpdate(localObject)
            } catch (e: Exception) {
                TLog.w(e, "Error while saving/updating user subscription object.")
            } finally {
                realmWrapper.commitTransaction(realm, transaction)
                lastStatusRefreshTime = dateProvider.nowZoned()
            }

            // Runs after the commit so the reread sees the row just written.
            refreshLocalState()
        }
    }

    /**
     * Besides answering, this republishes status from local storage; that read is asynchronous and
     * may finish after the return.
     */
    override fun shouldRefreshRemoteState(): Boolean {
        refreshLocalState()
        val lastRefreshAt = lastStatusRefreshTime
            ?: return true

        // The configured duration is in seconds: with a last refresh at 10:00:00 and 3600, this
        // returns true only once now is after 11:00:00.
        val threshold = lastRefreshAt.plusSeconds(applicationConfiguration.subscriptionRefreshDuration)
        return threshold.isBefore(dateProvider.nowZoned())
    }
}
