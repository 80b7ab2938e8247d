// Stand-in for Google Play Billing (com.android.billingclient:billing-ktx 7): the members the
// project calls. There is no Play Store here: the client talks to the in-memory store
// com.bellevel.powerapp.standin.StandInPlayStore, whose catalogue tests fill. A purchase always
// ends unpaid (BILLING_UNAVAILABLE: no way to pay on this device); only test code can make the
// store answer paid (StandInPlayStore.paidPurchaseToken), and then the purchase is recorded in
// the purchase history. Purchase results arrive later on the main looper, as with Play.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bellevel.powerapp.standin.StandInPlayStore

/**
 * Built directly from a code and a message here; the library's BillingResult is made with
 * BillingResult.newBuilder().
 */
class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?)
}

/**
 * Built straight from state, token and products here, unlike the library's Purchase, which is made
 * from the purchase JSON and its signature.
 */
class Purchase(val purchaseState: Int, val purchaseToken: String, val products: List<String>) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class PurchaseHistoryRecord(val purchaseToken: String, val products: List<String>, val purchaseTime: Long)

data class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?,
)

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId: String? = null
            private var productType: String? = null
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(
                requireNotNull(productId) { "Product id must be provided." },
                requireNotNull(productType) { "Product type must be provided." },
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build(): QueryProductDetailsParams {
            require(productList.isNotEmpty()) { "Product list cannot be empty." }
            return QueryProductDetailsParams(productList)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType: String? = null
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchaseHistoryParams(requireNotNull(productType) { "Product type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(
    val productDetailsParamsList: List<ProductDetailsParams>,
    val obfuscatedAccountId: String?,
) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            fun build() = ProductDetailsParams(requireNotNull(productDetails) { "ProductDetails is required" }, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        private var obfuscatedAccountId: String? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun setObfuscatedAccountId(obfuscatedAccountId: String) = apply { this.obfuscatedAccountId = obfuscatedAccountId }
        fun build(): BillingFlowParams {
            require(list.isNotEmpty()) { "Details of the products must be provided." }
            return BillingFlowParams(list, obfuscatedAccountId)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    /**
     * The context is stored but never used; the library binds to the Play service with it.
     */
    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases = false
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = apply { pendingPurchases = true }
        fun build(): BillingClient {
            val purchasesListener = requireNotNull(listener) { "Please provide a valid listener for purchases updates." }
            require(pendingPurchases) { "Pending purchases for one-time products must be supported." }
            return BillingClient(purchasesListener)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    var isReady: Boolean = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // Ready at once, with setup reported on the caller's thread before startConnection
        // returns; the library binds to the Play service and reports setup later.
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    fun isFeatureSupported(feature: String): BillingResult =
        BillingResult(
            when {
                !isReady -> BillingResponseCode.SERVICE_DISCONNECTED
                feature == FeatureType.SUBSCRIPTIONS -> BillingResponseCode.OK
                else -> BillingResponseCode.FEATURE_NOT_SUPPORTED
            }
        )

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) {
            listener.onProductDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), mutableListOf())
            return
        }
        val found = params.productList.mapNotNull { wanted ->
            StandInPlayStore.product(wanted.productId)?.takeIf { it.productType == wanted.productType }
        }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found.toMutableList())
    }

    /**
     * activity is ignored and no purchase screen appears; only the first entry of the params list
     * is used.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val item = params.productDetailsParamsList.first()
        val product = StandInPlayStore.product(item.productDetails.productId)
            ?: return BillingResult(BillingResponseCode.ITEM_UNAVAILABLE)
        if (product.productType == ProductType.SUBS &&
            product.subscriptionOfferDetails.orEmpty().none { it.offerToken == item.offerToken }
        ) {
            return BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Invalid offer token")
        }
        val token = StandInPlayStore.paidPurchaseToken
        mainHandler.post {
            if (token == null) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No way to pay on this device"), null)
            } else {
                StandInPlayStore.recordPurchase(token, product.productId)
                listener.onPurchasesUpdated(
                    BillingResult(BillingResponseCode.OK),
                    mutableListOf(Purchase(Purchase.PurchaseState.PURCHASED, token, listOf(product.productId))),
                )
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        if (!isReady) {
            listener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null)
            return
        }
        val records = StandInPlayStore.history().filter { record ->
            record.products.any { StandInPlayStore.product(it)?.productType == params.productType }
        }
        listener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.OK), records.toMutableList())
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

/** billing-ktx: the suspending form of queryPurchaseHistoryAsync. */
suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult =
    kotlin.coroutines.suspendCoroutine { continuation ->
        queryPurchaseHistoryAsync(params) { result, records ->
            continuation.resumeWith(Result.success(PurchaseHistoryResult(result, records)))
        }
    }
