package com.bellevel.powerapp.core.subscriptions

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.api.APIv3
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Status refresh, purchase and restore for a user whom the Play Store never charged: all end unpaid. */
class SubscriptionsRepositoryImplTest : AppTest() {

    @Test
    fun refreshPurchaseAndRestoreEndUnpaid(): Unit = runBlocking {
        AppHost.signIn()
        val subscriptions = AppHost.get<SubscriptionsRepository>()
        // A subscription Play sold earlier, validated by the server through the app's API, has since run out.
        AppHost.backend.recordPurchase("play-token-1", System.currentTimeMillis() + 1500)
        assertTrue(AppHost.get<APIv3>().subscribe(SubscribeRequestBody("play-token-1")) is OperationResult.Success)
        Thread.sleep(1600)

        subscriptions.forceRefreshSubscriptionStatus()
        AppHost.await("the lapsed status") { subscriptions.currentSubscriptionStatus == SubscriptionStatus.Unsubscribed(true) }

        // No product is on offer (Remote Config is not fetched here), so neither purchase nor restore reach Play.
        subscriptions.launchBillingFlow("offer")
        assertEquals(PendingPurchaseState.Error(BillingError.INVALID_STATE), subscriptions.pendingPurchase.first())
        assertTrue(subscriptions.restorePurchases() is OperationResult.Failure)
        assertFalse(subscriptions.currentSubscriptionStatus.isSubscribed())
    }
}
