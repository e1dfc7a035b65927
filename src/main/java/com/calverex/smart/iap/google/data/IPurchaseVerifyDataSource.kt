/*
 * Declares the three cloud checks, each answering through its callback, and onDestroy for the end
 * of the source's use.
 */
package com.calverex.smart.iap.google.data

import com.calverex.smart.iap.google.api.IPaymentCallback

/**
 * Verifies store purchases with the cloud.
 */
interface IPurchaseVerifyDataSource {
    fun verifyAmPurchase(orderId: String, productId: String, token: String, callback: IPaymentCallback<String>)

    fun verifyPurchase(orderId: String, token: String, thirdOrderId: String, skuCode: String, callback: IPaymentCallback<Boolean>)

    /**
     * Its parameters come in a different order from verifyPurchase's: the third-party order id
     * comes before the token.
     */
    fun verifySubscription(subsOrderId: String, thirdOrderId: String, token: String, sku: String, callback: IPaymentCallback<Boolean>)

    fun onDestroy()
}
