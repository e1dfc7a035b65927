/*
 * Bridges web-side billing calls to the billing plug-in found through the micro-service registry:
 * it reports readiness, initialises the plug-in and launches purchases. The plug-in is looked up
 * once, when the object is initialised, and kept in billingPlugin, so a plug-in registered
 * afterwards is not picked up. An integer flag of 1 selects subscriptions and any other value
 * selects in-app products, for both readiness checks and purchases. Results return to the web side
 * through a CompletionHandler as JSON strings, and a launched purchase answers later through a
 * lifecycle callback registered on the hybrid context.
 */
package com.calverex.smart.iap.google.util

import android.app.Activity
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.iap.google.api.AbsGoogleIapService
import com.calverex.smart.iap.google.api.GoogleBillingPlugin
import com.calverex.smart.iap.google.api.bean.PaymentParams
import com.calverex.smart.iap.google.api.bean.ProductType
import com.calverex.smart.iap.google.js.GoogleBillingLifecycleCallback
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler
import com.calverex.smart.jsbridge.runtime.HybridContext
import kotlin.jvm.JvmStatic

object GoogleBillingHelper {

    private val TAG = GoogleBillingHelper::class.java.simpleName

    /**
     * May be null; callers guard it with a null check or the ?. operator.
     */
    private val billingPlugin = resolveBillingPlugin()

    @JvmStatic
    fun checkBillingReady(subscription: Int, handler: CompletionHandler<Any>) {
        if (billingPlugin == null) {
            L.e(TAG, "failed to obtain the billing plugin.")
            handler.complete(toErrorResponse(30))
        }
        // Reports false when the plug-in is absent, because isBillingReady falls back to false.
        val ready = isBillingReady(subscription)
        L.i(TAG, "billingReady: $ready")
        handler.complete(toBillingReadyJson(ready))
    }

    private fun toProductType(subscription: Int): ProductType {
        return if (subscription == 1) ProductType.SUBS else ProductType.IN_APP
    }

    @JvmStatic
    fun initializePlugin() {
        billingPlugin?.run {
            // Initialisation runs only when the plug-in says it is needed, so repeated calls leave
            // the decision to the plug-in's own check.
            if (shouldInitialize()) initialize()
        }
    }

    private fun isActivityAlive(activity: Activity?) =
        !(activity == null || activity.isFinishing || activity.isDestroyed)

    private fun isBillingReady(type: Int) = billingPlugin?.isReady(toProductType(type)) ?: false

    @JvmStatic
    fun launchPurchase(
        context: HybridContext?,
        thingOrderId: String,
        sku: String,
        handler: CompletionHandler<Any>,
        subscription: Int, // 1 for a subscription, otherwise an in-app product
        billingMode: Int?,
        oldSku: String?,
        verifyMode: Int?, // defaults to 1 when not given
    ) {
        val activity = context?.getActivity()
        // Completes with result code 31 and stops when the context is missing, billing for the
        // chosen product type is not ready, or the activity is null, finishing or destroyed;
        // passing this check is what makes activity!! below non-null.
        if (context == null || !(isBillingReady(subscription) && isActivityAlive(activity))) {
            L.e(TAG, "The environment of payment is not ready now.")
            handler.complete(toPaymentResultJson(31))
            return
        }

        // build purchase params
        val paymentParams = PaymentParams().also {
            // The profile id is the current user's uid only when a user is available, while the
            // account id always carries the caller's order id.
            getCurrentUser()?.let { user -> it.obfuscatedProfileId = user.uid }
            it.obfuscatedAccountId = thingOrderId
            it.productId = sku
            it.productType = toProductType(subscription)
            // Subscription params are attached only when billingMode is given, and its value
            // becomes the proration mode.
            billingMode?.apply {
                val params = PaymentParams.SubscriptionParams()
                params.prorationMode = this
                it.setSubscriptionParams(params)
            }
            oldSku?.run { it.oldProductId = this }
            it.verifyMode = verifyMode ?: 1
        }

        // launch purchasing plans, relying on Google UI
        context.registerLifecycleCallback(GoogleBillingLifecycleCallback(thingOrderId, context, handler))
        billingPlugin?.purchase(activity!!, paymentParams)
    }

    fun getCurrentUser(): User? {
        // Returns null when the user aggregation plug-in is not registered.
        val plugin = PluginManager.service(IThingUserAggregationPlugin::class.java) ?: return null
        return plugin.userCoreManager.user
    }

    /**
     * return the instance of [GoogleBillingPlugin]
     * via MicroService
     */
    fun resolveBillingPlugin(): GoogleBillingPlugin? {
        // The nullable cast turns a null lookup into null instead of an exception.
        val service =
            MicroServiceManager.getInstance()
                .findServiceByInterface(AbsGoogleIapService::class.java.name) as AbsGoogleIapService?

        return service?.getBillingPlugin()
    }
}
