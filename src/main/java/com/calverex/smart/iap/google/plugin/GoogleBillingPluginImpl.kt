package com.calverex.smart.iap.google.plugin

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.UserChoiceBillingListener
import com.android.billingclient.api.UserChoiceDetails
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.iap.google.api.GoogleBillingPlugin
import com.calverex.smart.iap.google.api.IPaymentCallback
import com.calverex.smart.iap.google.api.OnExpendPurchaseChangedListener
import com.calverex.smart.iap.google.api.OnPurchaseChangedListener
import com.calverex.smart.iap.google.api.bean.PaymentParams
import com.calverex.smart.iap.google.api.bean.PricingDetail
import com.calverex.smart.iap.google.api.bean.ProductQuery
import com.calverex.smart.iap.google.api.bean.ProductQueryDetails
import com.calverex.smart.iap.google.api.bean.ProductType
import com.calverex.smart.iap.google.api.bean.SubscriptionQueryDetails
import com.calverex.smart.iap.google.data.GenericResult
import com.calverex.smart.iap.google.repository.IGoogleBillingRepository
import com.calverex.smart.iap.google.util.GoogleIapConfig
import com.calverex.smart.iap.google.util.toPricingDetail
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the purchase-update, connection-state and user-choice listener for its own
 * BillingClient, so every event from the library comes back into this one object.
 */
internal class GoogleBillingPluginImpl private constructor(
    private val application: Application,
    private val repository: IGoogleBillingRepository,
    private val scope: CoroutineScope,
    private val reconnectDelayMillis: Long
): GoogleBillingPlugin, PurchasesUpdatedListener,
    BillingClientStateListener, UserChoiceBillingListener{

    companion object {
        private val TAG = GoogleBillingPluginImpl::class.java.simpleName

        /**
         * Volatile so the null check in getInstance, done outside the lock, sees an instance that
         * another thread has fully published.
         */
        @Volatile
        private var instance: GoogleBillingPlugin? = null
        /**
         * Lives in the companion, so it is shared by every instance; onDestroy removes all pending
         * reconnect callbacks from it at once.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Uses double-checked locking. The arguments of the first successful call build the
         * instance, and later calls return that instance and ignore their own arguments, including
         * a different reconnect delay.
         */
        fun getInstance(
            application: Application,
            repository: IGoogleBillingRepository,
            defaultScope: CoroutineScope,
            reconnectAfterTimeMillis: Long = 1000L
        ): GoogleBillingPlugin =
            instance ?: synchronized(this) {
                instance ?: GoogleBillingPluginImpl(application, repository,
                    defaultScope, reconnectAfterTimeMillis)
                    .also { instance = it }
            }
    }

    /**
     * Counts scheduled reconnects. At 0 one reconnect may be scheduled, and once it reaches 1 no
     * more are. Only onDestroy sets it back to 0.
     */
    private val retryCount = AtomicInteger()
    private val purchaseListeners = CopyOnWriteArrayList<OnPurchaseChangedListener>()
    private val productTypes = ConcurrentHashMap<String, ProductType>()
    /**
     * Orders launched with verifyMode 2, mapped to their product ID. handlePurchase verifies these
     * through verifyAmPurchaseAsync and then removes the entry.
     */
    private val amOrderProducts = ConcurrentHashMap<String, String>()
    /**
     * Orders launched with any other verifyMode, mapped to their product ID. These are verified
     * through verifyFuxiPurchaseAsync and the entry is removed afterwards.
     */
    private val fuxiOrderProducts = ConcurrentHashMap<String, String>()
    /**
     * Built once at construction with this object as the purchases listener. Pending purchases are
     * enabled for one-time products, and user-choice billing is enabled only when the config
     * allows it at construction time.
     */
    private val billingClient = BillingClient.newBuilder(application).apply {
        enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        setListener((this@GoogleBillingPluginImpl))
        if (GoogleIapConfig.isUserChoiceBillingEnabled()) {
            enableUserChoiceBilling(this@GoogleBillingPluginImpl)
            L.i(TAG, "enableUserChoiceBilling")
        }
    }.build()

    /**
     * Only an OK setup starts recovery of unverified orders. Any other code is only logged, and no
     * reconnect is scheduled from here.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        val code = result.responseCode
        val debugMessage = result.debugMessage
        L.i(TAG, "onBillingSetupFinished: $code, $debugMessage")
        if (code == BillingClient.BillingResponseCode.OK) {
            dealWithMissingOrders()
        } else {
            L.i(TAG, "billion service onBillingSetupFinished fail.")
        }
    }

    /**
     * A lost connection asks for a delayed reconnect, which scheduleReconnect limits through
     * retryCount.
     */
    override fun onBillingServiceDisconnected() {
        L.w(TAG, "onBillingServiceDisconnected.")
        scheduleReconnect()
    }

    /**
     * Sends OK results to verification, cancellations straight to listeners, and every other code
     * to the failure notification.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        L.i(TAG, "onPurchasesUpdated: ${billingResult.responseCode}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // While any launched order is still marked SUBS_UPGRADE, every OK update goes to
                // the upgrade check, even when it carries purchases.
                if (productTypes.containsValue(ProductType.SUBS_UPGRADE)) {
                    handleSubsUpgradeResult()
                } else {
                    // An OK update with a null or empty list is also handled as an upgrade,
                    // because the upgrade check queries subscriptions itself and needs no list.
                    if (purchases.isNullOrEmpty()) {
                        L.w(TAG, "Null purchase list or purchase upgrade success returned from response.")
                        handleSubsUpgradeResult()
                    } else {
                        handlePurchase(purchases)
                    }
                }
            }
            // Cancellation listeners run on whatever thread the billing library calls back on;
            // they are not moved to Main.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                L.i(TAG, "onPurchasesUpdated: User canceled the purchase.")
                purchaseListeners.forEach {
                    it.onPurchaseCanceled()
                }
            }
            else -> {
                L.e(TAG, "onPurchasesUpdated: failed with [${billingResult.responseCode}]: ${billingResult.debugMessage}")
                notifyBillingFailure(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    /**
     * Turns each chosen product into a JSON object. For example, one product gives
     * [{"id":…,"type":…,"offerToken":…}], which is sent to listeners with the external transaction
     * token.
     */
    override fun userSelectedAlternativeBilling(userChoiceDetails: UserChoiceDetails) {
        val jsonProducts = JSONArray()
        userChoiceDetails.products.forEach { productDetails->
            val productJson = JSONObject()
            productJson.put("id", productDetails.id)
            productJson.put("type", productDetails.type)
            productJson.put("offerToken", productDetails.offerToken)
            jsonProducts.put(productJson)
        }
        val jsonProductsString = jsonProducts.toString()
        notifyUserSelectedAlternativeBilling(
            userChoiceDetails.externalTransactionToken,
            jsonProductsString)
    }

    override fun initialize() {
        //开始连接谷歌支付
        billingClient.startConnection(this)
    }

    /**
     * Runs in the scope and builds one query entry per ProductQuery. The callback is then called
     * from the library's callback thread, not from the scope.
     */
    override fun queryProductDetails(productList: List<ProductQuery>, callback: IPaymentCallback<ProductQueryDetails>) {
        scope.launch {
            val gotProductList = mutableListOf<QueryProductDetailsParams.Product>()
            productList.forEach {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productId)
                    .setProductType(getSkuType(it.productType)).build()
                    .also { gotProduct -> gotProductList.add(gotProduct) }
            }
            // An empty input list fails with code 22 before the billing library is called.
            if (gotProductList.isEmpty()) {
                callback.onFailure(22, "product list is empty")
                return@launch
            }
            // Both product types can be mixed in one query here. handleProductDetailsQuery later
            // sorts the answers by the kind of offer each product has.
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(gotProductList)
                .build()
            billingClient.queryProductDetailsAsync(params) { result, productDetailsResult ->
                handleProductDetailsQuery(callback, result, productDetailsResult)
            }
        }
    }

    /**
     * Checks the required parameters, then asks the library for details of that single product.
     * The flow continues in onProductDetailsResult when the answer arrives.
     */
    override fun launchPayment(activity: Activity, params: PaymentParams) {
        L.i(TAG, "billing process started.")
        // A missing product ID or type is reported to the listeners with code 22, not thrown to
        // the caller.
        if (params.productId.isNullOrEmpty() || params.productType == null) {
            notifyBillingFailure(
                22,
                "The product ID or product type can not be null in params.")
            return
        }
        val productList = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(params.productId)
                        .setProductType(getSkuType(params.productType)).build()
                )
            )
        billingClient.queryProductDetailsAsync(productList.build()) { result, productDetailsResult ->
            onProductDetailsResult(params, activity, result, productDetailsResult)
        }
    }

    /**
     * The contains check keeps each listener registered once. Because the list is copy-on-write, a
     * notification loop goes over a snapshot while listeners are added or removed.
     */
    override fun addPurchaseListener(listener: OnPurchaseChangedListener) {
        if (!purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener)
        }
    }

    override fun removePurchaseListener(listener: OnPurchaseChangedListener) {
        if (purchaseListeners.contains(listener)) {
            purchaseListeners.remove(listener)
        }
    }

    /**
     * Every type needs the config flag and a ready client. SUBS also needs both the subscriptions
     * feature and the subscription-update feature to answer OK. The && chain stops early, so the
     * feature checks run only on a ready client.
     */
    override fun isProductTypeSupported(productType: ProductType): Boolean =
        isBillingSupported() && billingClient.isReady && (
                if (productType == ProductType.SUBS) {
                    val subscriptionsSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        .responseCode == BillingClient.BillingResponseCode.OK
                    val upgradeSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE)
                        .responseCode == BillingClient.BillingResponseCode.OK
                    subscriptionsSupported && upgradeSupported
                } else true
        )

    override fun isBillingSupported(): Boolean = GoogleIapConfig.isGoogleIapSupported()

    /**
     * Resets the retry counter, the order-type map and the listeners, and drops pending
     * reconnects. The verify-mode maps and the billing connection are left as they are.
     */
    override fun onDestroy() {
        retryCount.set(0)
        productTypes.clear()
        purchaseListeners.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Raises the counter that scheduleReconnect checks. Starting from 0, the first call lifts it
     * to 1 and logs the limit warning, so no further reconnect is scheduled.
     */
    private fun logReconnectAttempt() {
        val currentRetry = retryCount.getAndIncrement() + 1
        if (currentRetry >= 1) {
            L.w(TAG, "reach the limit retry times.")
        }
    }

    /**
     * Schedules at most one reconnect between resets of retryCount. The attempt runs on the main
     * looper after reconnectDelayMillis.
     */
    private fun scheduleReconnect() {
        if (retryCount.get() >= 1) {
            return
        }
        L.i(TAG, "try to reconnect google billing service...")
        logReconnectAttempt()
        mainHandler.postDelayed({
            connectBillingClient()
        }, reconnectDelayMillis)
    }

    /**
     * A SecurityException from startConnection is logged and swallowed, and no further retry is
     * scheduled from here.
     */
    private fun connectBillingClient() {
        try {
            billingClient.startConnection(this@GoogleBillingPluginImpl)
        } catch (e: SecurityException) {
            L.e(TAG, "SecurityException occurred while starting connection.")
        }
    }

    /**
     * Runs the upgrade check, then removes every SUBS_UPGRADE entry whatever the outcome. Removing
     * while iterating is allowed because ConcurrentHashMap iterators are weakly consistent. Only
     * success and Error results reach the listeners.
     */
    private fun handleSubsUpgradeResult() {
        scope.launch {
            val result = dealSubsUpgradeVerification()
            productTypes.entries.forEach {
                if (it.value == ProductType.SUBS_UPGRADE) {
                    productTypes.remove(it.key)
                }
            }
            if (result.isSuccess) {
                notifySubsUpgradeSucceeded()
            } else if (result is GenericResult.Error) {
                notifyBillingFailure(result.code, result.message)
            }
        }
    }

    private suspend fun dealSubsUpgradeVerification(): GenericResult<*> {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val queryResult = billingClient.queryPurchasesAsync(params)
        val result = queryResult.billingResult
        val purchaseResults = queryResult.purchasesList
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchaseResults.isEmpty()) {
                return GenericResult.Error(
                    25,
                    "Can not find old subs purchase records."
                )
            } else {
                for (purchase in purchaseResults) {
                    val purchaseOrderId = purchase.accountIdentifiers?.obfuscatedAccountId
                    if (purchaseOrderId != null && productTypes.containsKey(purchaseOrderId)) {
                        return GenericResult.Success(true)
                    }
                }
                return GenericResult.Error(
                    26,
                    "Subs upgrade failed: Can not match old subs."
                )
            }
        } else {
            return GenericResult.Error(result.responseCode, result.debugMessage)
        }
    }

    /**
     * Starts the query for purchases that were never verified. onBillingSetupFinished calls it
     * after each OK setup.
     */
    fun dealWithMissingOrders() {
        scope.launch {
            fetchPurchases()
        }
    }

    /**
     * Queries in-app purchases first and then subscriptions, one after the other. A failed first
     * query is only logged and does not stop the second one.
     */
    private suspend fun fetchPurchases() {
        L.i(TAG, "fetchPurchases start.")
        if (!billingClient.isReady) {
            L.e(TAG, "Billing client is not ready yet.")
            return
        }

        //获取消耗性商品
        val paramsInApps = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val purchasesInAppResult = billingClient.queryPurchasesAsync(paramsInApps)
        val responseInApps = purchasesInAppResult.billingResult
        val purchasesResultInApps = purchasesInAppResult.purchasesList
        if (responseInApps.responseCode == BillingClient.BillingResponseCode.OK) {
            processMissingPurchases(purchasesResultInApps, BillingClient.ProductType.INAPP)
        } else {
            L.e(TAG, "get purchase(consumable) failed: ${responseInApps.debugMessage}")
        }

        //获取订阅商品
        val paramsSubs = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val purchasesSubsResult = billingClient.queryPurchasesAsync(paramsSubs)
        val responseSubs = purchasesSubsResult.billingResult
        val purchasesResultSubs = purchasesSubsResult.purchasesList
        if (responseSubs.responseCode == BillingClient.BillingResponseCode.OK) {
            processMissingPurchases(purchasesResultSubs, BillingClient.ProductType.SUBS)
        } else {
            L.e(TAG, "get purchase(subscription) failed: ${responseSubs.debugMessage}")
        }

        L.i(TAG, "fetchPurchases finished.")
    }

    private fun handlePurchase(purchases: List<Purchase>) {
        L.i(TAG, "handlePurchase.")
        //校验结果，发起通知，更新调用方的购买状态
        val purchaseNeedHandle = mutableListOf<Purchase>()
        purchases.forEach { purchase ->
            if (getCurrentUid().isNotBlank() && getCurrentUid() == purchase.accountIdentifiers?.obfuscatedProfileId) {
                purchaseNeedHandle.add(purchase)
            }
        }
        purchaseNeedHandle.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                purchase.accountIdentifiers?.obfuscatedAccountId?.let { orderId ->
                    productTypes[orderId]?.let { productType ->
                        val skuType = getSkuType(productType)

                        scope.launch {
                            L.i(
                                TAG,
                                "handlePurchase, sku type to verify: $skuType.mAMOrders[orderId] :${amOrderProducts[orderId]}, mOldFuxiOrders[orderId] :${fuxiOrderProducts[orderId]}"
                            )
                            // Starts as Error(-1, "") so that a branch which assigns nothing still
                            // has a value to report.
                            var verificationResult: GenericResult<Boolean>? =
                                GenericResult.Error(-1,"")
                            // verifyMode-2 orders go to the AM check. Orders recorded for the
                            // other mode go to the Fuxi check. Orders in neither map go to
                            // verifyPurchaseAsync, which tries AM and falls back to Fuxi on code
                            // 33.
                            when {
                                amOrderProducts[orderId] == null -> {
                                    if (fuxiOrderProducts[orderId] != null) {
                                        verificationResult = verifyFuxiPurchaseAsync(purchase, skuType)
                                        //compatible orders verified, remove it from cache
                                        if (verificationResult != null) { fuxiOrderProducts.remove(orderId) }
                                    } else {
                                        verificationResult = verifyPurchaseAsync(purchase, skuType)
                                    }
                                }
                                amOrderProducts[orderId] != null -> {
                                    amOrderProducts[orderId]?.let {
                                        verificationResult = verifyAmPurchaseAsync(purchase, it)
                                        if (verificationResult != null) { amOrderProducts.remove(orderId) }
                                    }
                                }
                            }
                            L.i(TAG, "handlePurchase, request result: ${verificationResult?.isSuccess}.")
                            if (verificationResult is GenericResult.Success) {
                                L.i(TAG, "handlePurchase, verify result: ${(verificationResult as GenericResult.Success<*>).value}.")
                            }
                            // Only non-null results reach postPurchaseVerificationResult, which
                            // turns them into a success or failure notification on Main.
                            if (verificationResult != null)
                                postPurchaseVerificationResult(verificationResult!!, purchase)
                        }
                    }
                }
            }
        }
    }

    /**
     * SUBS maps to the library's subscription type, and every other ProductType, SUBS_UPGRADE
     * included, maps to INAPP.
     */
    private fun getSkuType(productType: ProductType): String =
        if (productType == ProductType.SUBS) BillingClient.ProductType.SUBS
        else BillingClient.ProductType.INAPP

    /**
     * Uses the purchase's first product ID for the AM check. If that check returns Error with code
     * 33, the Fuxi check runs and its result replaces the first one. Any other result is returned
     * as it is.
     */
    private suspend fun verifyPurchaseAsync(
        purchase: Purchase,
        skuType: String
    ): GenericResult<Boolean>? {
        val productId = purchase.products[0]
        var verifyResult: GenericResult<Boolean>? = null
        productId?.let {
            verifyResult = verifyAmPurchaseAsync(purchase, it)
        }
        if (verifyResult is GenericResult.Error && (verifyResult as? GenericResult.Error)?.code == 33) {
            verifyResult = verifyFuxiPurchaseAsync(purchase, skuType)
        }
        return verifyResult
    }

    private suspend fun verifyAmPurchaseAsync(
        purchase: Purchase,
        productId: String
    ): GenericResult<Boolean> {
        L.i(TAG, "verifyAmPurchase started. productId $productId")
        val orderId = purchase.accountIdentifiers?.obfuscatedAccountId
            ?: return GenericResult.Error(
                23,
                "Can not find ID of purchase order."
            )
        val purchaseToken = purchase.purchaseToken
        // The repository gets the order ID, the product ID and Google's purchase token, and its
        // result is returned unchanged.
        val verifyResult = repository.verifyAmPurchase(orderId, productId, purchaseToken)
        L.i(TAG, "the   verify result: ${verifyResult.isSuccess}")

        return verifyResult
    }

    private suspend fun verifyFuxiPurchaseAsync(
        purchase: Purchase,
        skuType: String
    ): GenericResult<Boolean> {
        L.i(TAG, "verifyFuxiPurchase started.")
        val orderId = purchase.accountIdentifiers?.obfuscatedAccountId
            ?: return GenericResult.Error(
                23,
                "Can not find ID of purchase order."
            )
        val thirdOrderId = purchase.orderId
            ?: return GenericResult.Error(
                23,
                "Can not find thirdOrderId of purchase order."
            )
        return when (skuType) {
            BillingClient.ProductType.INAPP -> {

                //Step 1 Consume the order
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The suspending consumePurchase extension from the billing KTX library waits for
                // the consume result without blocking the thread.
                val consumeResult = billingClient.consumePurchase(consumeParams)
                val responseResult = consumeResult.billingResult
                val responseToken = consumeResult.purchaseToken
                // A failed consume ends verification with the library's response code, so the
                // repository never sees a purchase that was not consumed.
                if (responseResult.responseCode != BillingClient.BillingResponseCode.OK || responseToken == null) {
                    L.e(
                        TAG,
                        "verifyPurchase, consume purchase failed: ${responseResult.responseCode}, ${responseResult.debugMessage}."
                    )
                    GenericResult.Error(responseResult.responseCode, responseResult.debugMessage)
                } else {
                    if (responseToken == null)
                        return GenericResult.Error(
                            27,
                            "No purchase token returned."
                        )
                    //Step 2. verify the order
                    val purchaseToken = responseToken!!
                    val productId = purchase.products.first()
                    val verifyResult = repository.verifyOneTimePurchase(orderId, purchaseToken, thirdOrderId, productId)
                    L.i(TAG, "the one-time type verify result: ${verifyResult.isSuccess}")
                    L.i(TAG, "verifyPurchase finished.")
                    verifyResult
                }
            }

            BillingClient.ProductType.SUBS -> {

                //Step 1 Verify the order
                val purchaseToken = purchase.purchaseToken
                val productId = purchase.products.first()
                val verifyResult = repository.verifySubscriptionPurchase(orderId, purchaseToken, thirdOrderId, productId)
                L.i(TAG, "the subs type verify result: ${verifyResult.isSuccess}")
                L.i(TAG, "verifyPurchase finished.")
                verifyResult
            }
            else -> {
                val error: GenericResult<Boolean> =
                    GenericResult.Error(
                        24,
                        "This kind of sku type is not supported."
                    )
                L.i(TAG, "verifyPurchase finished.")
                error
            }
        }
    }

    /**
     * Switches to Main so that success and failure listeners run on the UI thread. A result that
     * is neither a success nor an Error notifies nobody.
     */
    private suspend fun postPurchaseVerificationResult(
        verificationResult: GenericResult<Boolean>,
        purchase: Purchase
    ) {
        withContext(Dispatchers.Main) {
            L.i(TAG, "postPurchaseVerificationResult:  : ${verificationResult.isSuccess}")
            if (verificationResult.isSuccess) {
                notifyPurchaseSucceeded(purchase)
            } else if (verificationResult is GenericResult.Error) {
                notifyBillingFailure(verificationResult.code, verificationResult.message)
            }
        }
    }

    /**
     * The account ID is asserted non-null. Callers only get here after a purchase whose account ID
     * was already used as the order ID.
     */
    private fun notifyPurchaseSucceeded(purchase: Purchase) {
        purchaseListeners.forEach { listener ->
            listener.onPurchaseSucceeded(purchase.accountIdentifiers?.obfuscatedAccountId!!)
        }
    }

    private fun notifySubsUpgradeSucceeded() {
        purchaseListeners.forEach { listener ->
            listener.onSubsUpgradeSucceeded()
        }
    }

    /**
     * Launched on Main through the scope, so callers on any thread or coroutine can report
     * failures; delivery happens after this method returns.
     */
    private fun notifyBillingFailure(errorCode: Int, message: String) {
        scope.launch(Dispatchers.Main) {
            purchaseListeners.forEach { listener ->
                listener.onBillingFailed(errorCode, message)
            }
        }
    }

    /**
     * Only listeners that also implement OnExpendPurchaseChangedListener receive the
     * alternative-billing choice; plain listeners are skipped.
     */
    private fun notifyUserSelectedAlternativeBilling(externalTransactionToken:String, jsonProducts: String) {
        scope.launch(Dispatchers.Main) {
            purchaseListeners.forEach { listener ->
                if (listener is OnExpendPurchaseChangedListener) {
                    listener.userSelectedAlternativeBilling(externalTransactionToken, jsonProducts)
                }
            }
        }
    }

    /**
     * Applies the same user and state filters as handlePurchase, but every purchase goes through
     * verifyPurchaseAsync. The result is only logged, and no listener is told.
     */
    private fun processMissingPurchases(
        purchasesList: List<Purchase>,
        skuType: String
    ) {
        val nonAcknowledgedPurchases = mutableListOf<Purchase>()
        purchasesList.forEach { purchase ->
            if (getCurrentUid().isNotBlank() && getCurrentUid() == purchase.accountIdentifiers?.obfuscatedProfileId) {
                nonAcknowledgedPurchases.add(purchase)
            }
        }

        nonAcknowledgedPurchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                scope.launch {
                    var verificationResult: GenericResult<Boolean>? = verifyPurchaseAsync(purchase, skuType)
                    if (verificationResult != null) {
                        L.i(TAG, "processMissingPurchases, request result: ${verificationResult?.isSuccess}")
                        if (verificationResult is GenericResult.Success) {
                            L.i(TAG, "processMissingPurchases, verify result: ${(verificationResult as GenericResult.Success<*>).value}")
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed query passes the library's code to the listeners, and an empty list gives code 21.
     * Otherwise only the first returned ProductDetails is used, since the query asked for one
     * product.
     */
    private fun onProductDetailsResult(
        params: PaymentParams,
        activity: Activity,
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            L.e(
                TAG, "fetch sku details failure: ${billingResult.responseCode}, " +
                        "${billingResult.debugMessage}"
            )
            notifyBillingFailure(billingResult.responseCode, billingResult.debugMessage)
        } else {
            if (productDetailsResult.productDetailsList.isEmpty()) {
                notifyBillingFailure(
                    21,
                    "Can not find this product details of #${params.productId}"
                )
            } else {
                val productDetailsList = productDetailsResult.productDetailsList
                val productDetails = productDetailsList.first()
                processNewProductPayment(activity, params, productDetails)
            }
        }
    }

    /**
     * Builds the flow parameters from the details, records the order in productTypes and one
     * verify-mode map, and then launches the billing UI on the given activity.
     */
    private fun processNewProductPayment(
        activity: Activity,
        params: PaymentParams,
        productDetails: ProductDetails
    ) {
        //生成BillingFlowParams，调起支付
        val skuType = productDetails.productType
        val builder = BillingFlowParams.newBuilder()
        val productDetailsParamsList = if (skuType == BillingClient.ProductType.INAPP) {
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build()
            )
        } else {
            // Prefers the offer whose token equals params.offerIdToken and falls back to the
            // product's first offer. For example, with offers [A, B] and offerIdToken "B", B is
            // used; with an unknown token, A is used; with no offers, the token is the empty
            // string.
            val offerToken  =  productDetails.subscriptionOfferDetails
                ?.firstOrNull{it.offerToken == params.offerIdToken}?.offerToken
                ?: ""
            val localOfferToken = if (TextUtils.isEmpty(offerToken)) {
                productDetails.subscriptionOfferDetails?.first()?.offerToken ?: ""
            } else offerToken
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(localOfferToken).build()
            )
        }
        builder.setProductDetailsParamsList(productDetailsParamsList)
        val orderId = params.obfuscatedAccountId
        // Subscription parameters mark the order as SUBS_UPGRADE. Without them, the SKU type
        // decides between SUBS and IN_APP. handlePurchase and the upgrade check look these entries
        // up later.
        productTypes[orderId] = if (params.subscriptionParams != null) {
            ProductType.SUBS_UPGRADE
        } else if (skuType == BillingClient.ProductType.SUBS) {
            ProductType.SUBS
        } else ProductType.IN_APP
        //add verify mode
        if (params.verifyMode == 2) {
            amOrderProducts[orderId] = params.productId
        } else {
            fuxiOrderProducts[orderId] = params.productId
        }
        // Google returns these two IDs in Purchase.accountIdentifiers, which is how handlePurchase
        // finds the order ID and checks the user.
        builder.setObfuscatedAccountId(orderId).setObfuscatedProfileId(params.obfuscatedProfileId)
        // Upgrade parameters are looked up only for subscriptions that have subscriptionParams and
        // an old product ID. A missing old purchase gives code 25, and one that is no longer
        // auto-renewing gives code 28.
        if (skuType == BillingClient.ProductType.SUBS &&
            params.subscriptionParams != null && params.oldProductId != null) {
            scope.launch {
                val oldPurchase = getOldSubsPurchase(params.oldProductId)
                if (oldPurchase == null) {
                    notifyBillingFailure(
                        25,
                        "Can not find old subs purchase records."
                    )
                    return@launch
                }
                if (oldPurchase?.isAutoRenewing == false) {
                    notifyBillingFailure(
                        28,
                        "The first subscription has been canceled."
                    )
                    return@launch
                }
                builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldPurchase.purchaseToken)
                        .setSubscriptionReplacementMode(params.subscriptionParams.prorationMode).build()
                )
            }
        }
        // Launch the billing flow
        val response = billingClient.launchBillingFlow(
            activity,
            builder.build()
        )
        L.i(TAG, "billing process finished, " +
                "result: ${response.responseCode}, ${response.debugMessage}")

        // Only a non-OK launch result is reported here; the outcome of the purchase itself arrives
        // later through onPurchasesUpdated.
        if (response.responseCode != BillingClient.BillingResponseCode.OK) {
            notifyBillingFailure(response.responseCode, response.debugMessage)
        }
    }

    /**
     * Searches the user's current subscriptions for the old product. A failed query notifies the
     * listeners with the library's code and returns null.
     */
    private suspend fun getOldSubsPurchase(oldProductId: String): Purchase? {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val queryResult = billingClient.queryPurchasesAsync(params)
        val result = queryResult.billingResult
        val purchaseResults = queryResult.purchasesList
        return if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            findPurchaseByProduct(oldProductId, purchaseResults)
        } else {
            //Error occurs
            L.e(TAG, "getOldSubsPurchase: failed with error: ${result.debugMessage}")
            notifyBillingFailure(result.responseCode, result.debugMessage)
            null
        }
    }

    /**
     * Returns the first purchase whose product list contains the ID, in query order.
     * TextUtils.equals also treats two nulls as equal.
     */
    private fun findPurchaseByProduct(
        oldProduct: String,
        purchaseResults: List<Purchase>
    ): Purchase? {
        if (purchaseResults.isEmpty()) {
            return null
        } else {
            purchaseResults.forEach { purchase ->
                purchase.products.forEach {  productId ->
                    if (TextUtils.equals(productId, oldProduct)) {
                        return purchase
                    }
                }
            }
            return null
        }
    }

    /**
     * Returns null when no user aggregation plugin is registered with PluginManager.
     */
    private fun getCurrentUser(): User? {
        val plugin = PluginManager.service(IThingUserAggregationPlugin::class.java) ?: return null
        return plugin.getUserCoreManager().getUser()
    }

    /**
     * An empty string stands for no user. The purchase filters check isNotBlank first, so in that
     * case nothing matches.
     */
    fun getCurrentUid(): String = getCurrentUser()?.getUid() ?: ""

    /**
     * Fills two maps keyed by product ID: subscription offers and one-time prices. A product that
     * has both kinds of offer appears in both maps. An OK answer with no details fails with code
     * 21.
     */
    private fun handleProductDetailsQuery(
        callback: IPaymentCallback<ProductQueryDetails>,
        result: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetailsResult.productDetailsList.isEmpty()) {
                callback.onFailure(
                    21,
                    "Can not find this product details"
                )
            } else {
                val productDetails = ProductQueryDetails().apply {
                    subsProductDetail = HashMap()
                    inAppsProductDetail = HashMap()
                }
                productDetailsResult.productDetailsList.forEach { details ->
                    val productId = details.productId
                    // Each offer becomes a SubscriptionQueryDetails holding its token, ID, tags
                    // and base plan, with every pricing phase converted by toPricingDetail.
                    if (!details.subscriptionOfferDetails.isNullOrEmpty()) {
                        val offers = details.subscriptionOfferDetails
                            ?.map {
                                SubscriptionQueryDetails().apply {
                                    offerToken = it.offerToken
                                    offerId = it.offerId
                                    offerTags = it.offerTags
                                    basePlanId = it.basePlanId
                                    pricingPhases = it.pricingPhases.pricingPhaseList.map { phases -> phases.toPricingDetail() }
                                }
                            }

                        productDetails.subsProductDetail.put(productId, offers)
                    }
                    // One-time prices are copied as the formatted string, the currency code and
                    // the amount in micros; for example, 1990000 micros is 1.99 in that currency.
                    if (details.oneTimePurchaseOfferDetails != null) {
                        productDetails.inAppsProductDetail.put(productId,
                            PricingDetail().apply {
                                formattedPrice = details.oneTimePurchaseOfferDetails!!.formattedPrice
                                priceCurrencyCode = details.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                                priceAmountMicros = details.oneTimePurchaseOfferDetails!!.priceAmountMicros
                            })
                    }
                }
                callback.onSuccess(productDetails)
            }
        } else {
            callback.onFailure(result.responseCode, result.debugMessage)
        }
    }
}
