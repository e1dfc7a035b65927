/*
 * Each verify call builds request parameters for its API, marks them as needing a session, posts
 * the ids and token, and starts an asynchronous request. The shared listener adapter then hands
 * the outcome to the caller's callback. The interface's onDestroy is met by the one Business
 * already has, since none is declared here.
 */
package com.calverex.smart.iap.google.data

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.iap.google.api.IPaymentCallback

/**
 * Verifies store purchases with the cloud, one call for each kind of order (the API names are
 * chosen here; the code gives none).
 */
internal class PurchaseVerifyDataSource : Business(), IPurchaseVerifyDataSource {

    override fun verifyAmPurchase(orderId: String, productId: String, token: String, callback: IPaymentCallback<String>) {
        val params = ApiParams("thing.m.iap.google.am.verify", "1.0")
        params.setSessionRequire(true)
        params.putPostData("orderId", orderId)
        params.putPostData("productId", productId)
        params.putPostData("purchaseToken", token)
        // This check's answer is read as a String, while the other two read a Boolean.
        asyncRequest(params, String::class.java, listener(callback))
    }

    override fun verifyPurchase(orderId: String, token: String, thirdOrderId: String, skuCode: String, callback: IPaymentCallback<Boolean>) {
        val params = ApiParams("thing.m.iap.google.order.verify", "1.0")
        params.setSessionRequire(true)
        params.putPostData("orderId", orderId)
        params.putPostData("purchaseToken", token)
        params.putPostData("thirdOrderId", thirdOrderId)
        params.putPostData("skuCode", skuCode)
        // javaObjectType gives java.lang.Boolean; Boolean::class.java would give the primitive
        // boolean class, which cannot stand for the generic result T.
        asyncRequest(params, Boolean::class.javaObjectType, listener(callback))
    }

    override fun verifySubscription(subsOrderId: String, thirdOrderId: String, token: String, sku: String, callback: IPaymentCallback<Boolean>) {
        val params = ApiParams("thing.m.iap.google.subscription.verify", "1.0")
        params.setSessionRequire(true)
        params.putPostData("subsOrderId", subsOrderId)
        params.putPostData("thirdOrderId", thirdOrderId)
        params.putPostData("purchaseToken", token)
        params.putPostData("sku", sku)
        asyncRequest(params, Boolean::class.javaObjectType, listener(callback))
    }

    /**
     * Adapts the network listener to the payment callback so that all three calls answer alike; on
     * success the response and API name are dropped.
     */
    private fun <T> listener(callback: IPaymentCallback<T>) = object : Business.ResultListener<T> {
        override fun onSuccess(response: BusinessResponse?, result: T, apiName: String?) {
            callback.onSuccess(result)
        }

        override fun onFailure(response: BusinessResponse?, result: T, apiName: String?) {
            // The error code arrives as text, so "1002" becomes 1002, while a missing response or
            // a code that is not a number, such as "E1", becomes -1; the message may be null.
            callback.onFailure(response?.errorCode?.toIntOrNull() ?: -1, response?.errorMsg)
        }
    }
}
