/*
 * Exposes billing to web pages under the bridge name "plugin.iap". The synchronous methods return
 * ResponseData directly. The asynchronous methods check their JSON arguments, then hand off to
 * GoogleBillingHelper together with the caller's CompletionHandler, which receives the result
 * later. Missing or malformed arguments are answered at once with code 22.
 */
package com.calverex.smart.iap.google.js

import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.iap.google.util.GoogleBillingHelper
import com.calverex.smart.iap.google.util.GoogleIapConfig
import com.calverex.smart.iap.google.util.toErrorResponse
import com.calverex.smart.iap.google.util.toPaymentResultJson
import com.calverex.smart.jsbridge.base.component.JSComponent
import com.calverex.smart.jsbridge.data.ResponseData
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler
import com.calverex.smart.jsbridge.runtime.HybridContext
import org.json.JSONException

class GooglePayJSComponent(private val context: HybridContext) : JSComponent(context) {

    @JavascriptInterface
    fun capacity(args: Any?): ResponseData<Any>? {
        // Only logs the arguments; every call returns null.
        L.i(TAG, "capacity, params: $args")
        return null
    }

    @JavascriptInterface
    fun getIapInfo(args: Any?): ResponseData<Any>? {
        L.i(TAG, "getIapInfo, params: $args")
        val responseInfo = ResponseData<Any>()
        responseInfo.isSuccess = true
        // fastjson's JSONObject implements MutableMap, so it can be filled as a map and returned
        // as the response data.
        val respMap: MutableMap<String, Any> = JSONObject()
        respMap["googleIapEnableUserChoice"] = GoogleIapConfig.isUserChoiceBillingEnabled()
        // This flag is constant; only the user-choice flag depends on configuration.
        respMap["isSupportAppMall"] = true
        responseInfo.data = respMap
        return responseInfo
    }

    @JavascriptInterface
    fun iapPayReady(args: Any?, handler: CompletionHandler<Any>) {
        L.i(TAG, "iapPayReady, params: $args")
        // Only org.json.JSONObject is accepted, not the fastjson type used above. Null or any
        // other shape completes with error response 22.
        if (args == null || args !is org.json.JSONObject) {
            handler.complete(toErrorResponse(22))
        } else {
            try {
                // Here "subscription" is required: a missing or non-integer value throws
                // JSONException, which is answered with 22. In pay, the same key defaults to 0.
                val isSubscription = args.getInt("subscription")
                GoogleBillingHelper.checkBillingReady(isSubscription, handler)
            } catch (e: JSONException) {
                handler.complete(toErrorResponse(22))
            }
        }
    }

    @JavascriptInterface
    fun pay(args: Any?, handler: CompletionHandler<Any>) {
        L.i(TAG, "pay, params: $args")
        if (args == null || args !is org.json.JSONObject) {
            handler.complete(toPaymentResultJson(22))
            return
        }
        // Non-JSONObject arguments are answered with error 22 above, so this cast always
        // succeeds.
        args as org.json.JSONObject
        try {
            // "preFlowCode" must be present, because getString throws when the key is absent. Its
            // value picks the order id. For {"preFlowCode":"", "order_id":"A1"}, the empty code
            // means "A1" is used. For {"preFlowCode":"P9"}, "P9" is used and "order_id" is never
            // read.
            val preFlowCode = args.getString("preFlowCode")
            val thingOrderId =
                if (TextUtils.isEmpty(preFlowCode)) args.getString("order_id") else preFlowCode
            // "product_id" is required; a missing key leads to the 22 reply below.
            val productId = args.getString("product_id")
            val isSubscription =
                if (args.has("subscription")) args.getInt("subscription") else 0
            // Absent optional keys become null (subscription becomes 0), and these values are
            // forwarded unchanged to launchPurchase.
            val billingMode =
                if (args.has("billing_mode")) args.getInt("billing_mode") else null
            val previousSku =
                if (args.has("previous_sku")) args.getString("previous_sku") else null
            val verifyMode =
                if (args.has("previous_sku")) args.getInt("verifyMode") else null

            GoogleBillingHelper.launchPurchase(
                context,
                thingOrderId,
                productId,
                handler,
                isSubscription,
                billingMode,
                previousSku,
                verifyMode
            )
        } catch (e: JSONException) {
            // A missing required key is logged and answered with payment result 22, not with the
            // error-response shape that iapPayReady uses.
            L.w(TAG, "Json format error: $e")
            handler.complete(toPaymentResultJson(22))
        }
    }

    /**
     * JavaScript reaches this component's methods under this name.
     */
    override fun getName(): String {
        return "plugin.iap"
    }

    companion object {
        private const val TAG = "GooglePayJSComponent"
    }

}
