/*
 * Bridges purchase events from the billing plugin to one pending JavaScript call for a single
 * order. Construction registers a listener on the plugin that GoogleBillingHelper resolves. Each
 * event becomes a payment-result or purchase-result JSON, delivered through the CompletionHandler
 * passed in at construction. When the host is destroyed, the listener is removed and the plugin is
 * told to destroy itself, so events arrive only between construction and onHostDestroy.
 */
package com.calverex.smart.iap.google.js

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.iap.google.R
import com.calverex.smart.iap.google.api.OnExpendPurchaseChangedListener
import com.calverex.smart.iap.google.util.GoogleBillingHelper
import com.calverex.smart.iap.google.util.toPaymentResultJson
import com.calverex.smart.iap.google.util.toPurchaseResultJson
import com.calverex.smart.jsbridge.base.LifecycleEventListener
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler
import com.calverex.smart.jsbridge.runtime.HybridContext
import com.calverex.smart.uispecs.component.toast.ThingToast

internal class GoogleBillingLifecycleCallback(
    private val thingOrderId: String,
    private val context: HybridContext?,
    private val handler: CompletionHandler<Any>
) : LifecycleEventListener {

    /**
     * All callbacks below complete the same handler, so whichever relevant event arrives first
     * answers the JavaScript call.
     */
    private val mPurchaseChangedListener: OnExpendPurchaseChangedListener = object : OnExpendPurchaseChangedListener {

        override fun onPurchaseSucceeded(orderId: String) {
            L.i(TAG, "onPurchaseSucceeded: $orderId")
            // Success is reported only when the plugin's order id equals the order this object was
            // built for. A success for any other id is logged and leaves the handler pending.
            when (thingOrderId) {
                orderId -> {
                    sendResult(0)
                }
            }
        }

        // Upgrades carry no order id, so any upgrade success completes with code 0.
        override fun onSubsUpgradeSucceeded() {
            L.i(TAG, "onSubsUpgradeSucceeded.")
            sendResult(0)
        }

        override fun onPurchaseCanceled() {
            L.i(TAG, "onPurchaseCanceled.")
            // The toast appears only when a context is present. The handler is completed with code
            // 1 either way.
            context?.let {
                ThingToast.showShortToast(MicroContext.getApplication(), it.getString(R.string.textOne))
            }
            sendResult(1)
        }

        override fun onBillingFailed(errorCode: Int, errorMessage: String?) {
            L.i(TAG, "onBillingFailed: $errorCode, $errorMessage")
            context?.let {
                ThingToast.showShortToast(MicroContext.getApplication(), it.getString(R.string.textTwo))
            }
            // The plugin's error code is passed through unchanged as the result code.
            sendResult(errorCode)
        }

        // Alternative billing completes with the token and products wrapped as a purchase result
        // instead of a numeric code.
        override fun userSelectedAlternativeBilling(token: String, products: String) {
            val purchaseResult = toPurchaseResultJson(token, products)
            this@GoogleBillingLifecycleCallback.handler.complete(purchaseResult)
        }

        private fun sendResult(code: Int) {
            val paymentResult = toPaymentResultJson(code)
            handler.complete(paymentResult)
        }

    }

    init {
        // If no plugin resolves, nothing is registered and this object never completes the
        // handler.
        GoogleBillingHelper.resolveBillingPlugin()?.addPurchaseChangedListener(mPurchaseChangedListener)
    }

    override fun onHostResume() {
        L.i(TAG, "onHostResume.")
    }

    override fun onHostPause() {

    }

    override fun onHostDestroy() {
        L.i(TAG, "onHostDestroy.")
        // The listener is detached before the plugin's onDestroy runs, so teardown cannot trigger
        // a callback into this object.
        GoogleBillingHelper.resolveBillingPlugin()?.removePurchaseChangedListener(mPurchaseChangedListener)
        GoogleBillingHelper.resolveBillingPlugin()?.onDestroy()
    }

    override fun onHostStop() {

    }

    companion object {
        private const val TAG = "GoogleBillingLifecycleCallback"
    }
}
