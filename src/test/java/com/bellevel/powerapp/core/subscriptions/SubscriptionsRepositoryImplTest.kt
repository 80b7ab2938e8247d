package com.bellevel.powerapp.core.subscriptions

import com.bellevel.powerapp.application.AppGraph
import com.bellevel.powerapp.common.utils.OperationResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Status refresh, purchase and restore for a user whom the Play Store never charged: all end unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsRepositoryImplTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppGraph.backend }
    }

    @Before
    fun setUp() = AppGraph.freshAccounts()

    @After
    fun tearDown() = AppGraph.endTest()

    @Test
    fun refreshPurchaseAndRestoreEndUnpaid(): Unit = runBlocking {
        AppGraph.signIn()
        val subscriptions = AppGraph.get<SubscriptionsRepository>()

        subscriptions.forceRefreshSubscriptionStatus()
        AppGraph.await { subscriptions.currentSubscriptionStatus == SubscriptionStatus.Unsubscribed(false) }

        subscriptions.launchBillingFlow("offer")
        assertTrue(subscriptions.pendingPurchase.first() is PendingPurchaseState.Error)

        assertTrue(subscriptions.restorePurchases() is OperationResult.Failure)
        assertFalse(subscriptions.currentSubscriptionStatus.isSubscribed())
    }
}
