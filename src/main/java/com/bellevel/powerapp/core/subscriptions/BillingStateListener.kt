/*
 * Bridges billing connection setup to a suspended caller by resuming the given continuation with
 * true when setup reports OK and with false, after logging the code, for any other response.
 */
package com.bellevel.powerapp.core.subscriptions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.bellevel.powerapp.common.logger.TLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Listener for the billing state.
 */
class BillingStateListener(
    private val continuation: Continuation<Boolean>,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (val error = billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // connection established
                continuation.resume(true)
            }
            else -> {
                TLog.e("Unable to start billing client connection. Error: $error.")
                continuation.resume(false)
            }
        }
    }

    /**
     * Only logs and never resumes the continuation, so the waiting caller is resumed solely
     * through onBillingSetupFinished.
     */
    override fun onBillingServiceDisconnected() {
        TLog.i("Billing service disconnected.")
    }
}
