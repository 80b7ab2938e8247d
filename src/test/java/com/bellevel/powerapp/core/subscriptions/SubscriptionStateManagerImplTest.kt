/*
 * Checks how SubscriptionStateManager turns the user's RUserSubscription row into a status. An
 * expiry in the future gives Subscribed with its provider, and a past expiry gives lapsed
 * Unsubscribed. Each updateLocalState writes the row, and the test then polls the status flow.
 */
package com.bellevel.powerapp.core.subscriptions

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RUserSubscription
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZonedDateTime

/** The user's subscription row in their realm, and the status the app reads from it. */
class SubscriptionStateManagerImplTest : AppTest() {

    @Test
    fun theStoredRowGivesSubscribedUntilItsExpiryThenLapsed() {
        val userId = AppHost.signIn().currentUser.id
        val realm = AppHost.get<RealmRepository>()
        // The safe-call chain gives null while the user's realm or the row is still missing.
        fun row() = realm.currentUserRealm()?.where(RUserSubscription::class.java)?.equalTo("userId", userId)?.findFirst()
        // The hub's answer at sign-in (no subscription) is stored first.
        AppHost.await("the sign-in's status row") { row() != null }
        val manager = AppHost.get<SubscriptionStateManager>()
        // No subscription has been recorded yet, so the status is unsubscribed but not lapsed.
        assertEquals(SubscriptionStatus.Unsubscribed(lapsed = false), manager.subscriptionStatus.value)

        manager.updateLocalState(SubscriptionStatusResponse(ZonedDateTime.now().plusDays(30), SubscriptionProvider.GOOGLE))
        AppHost.await("subscribed") { manager.subscriptionStatus.value == SubscriptionStatus.Subscribed(SubscriptionProvider.GOOGLE) }
        // The provider is stored by its display name, "Google" for GOOGLE.
        assertEquals("Google", row()?.provider)

        manager.updateLocalState(SubscriptionStatusResponse(ZonedDateTime.now().minusDays(1), SubscriptionProvider.GOOGLE))
        AppHost.await("lapsed") { manager.subscriptionStatus.value == SubscriptionStatus.Unsubscribed(lapsed = true) }
    }
}
