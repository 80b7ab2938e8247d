// Stand-in for the Google Play Store behind the billing stand-in (com.android.billingclient.api):
// the catalogue of products the app can query, the purchase history, and whether a purchase is
// paid. It answers unpaid: paidPurchaseToken stays null unless test code sets it, and then a
// purchase succeeds with that token (which the test also records on LocalBackendServer for the
// server-side validation).
package com.bellevel.powerapp.standin

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchaseHistoryRecord

object StandInPlayStore {
    private val products = mutableMapOf<String, ProductDetails>()
    private val purchases = mutableListOf<PurchaseHistoryRecord>()

    /** Null: no purchase can be paid here. Only test code sets a token. */
    @Volatile
    var paidPurchaseToken: String? = null

    @Synchronized
    fun addProduct(product: ProductDetails) {
        products[product.productId] = product
    }

    @Synchronized
    fun product(productId: String): ProductDetails? = products[productId]

    @Synchronized
    fun recordPurchase(purchaseToken: String, productId: String) {
        purchases.add(PurchaseHistoryRecord(purchaseToken, listOf(productId), System.currentTimeMillis()))
    }

    @Synchronized
    fun history(): List<PurchaseHistoryRecord> = purchases.toList()

    @Synchronized
    fun reset() {
        products.clear()
        purchases.clear()
        paidPurchaseToken = null
    }
}
