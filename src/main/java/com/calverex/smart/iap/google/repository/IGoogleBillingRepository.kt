package com.calverex.smart.iap.google.repository

import com.calverex.smart.iap.google.data.GenericResult

/**
 * Every method may return null as well as a result holding false, so callers have to handle both
 * outcomes.
 */
interface IGoogleBillingRepository {
    suspend fun verifySubscription(
        subsOrderId: String,
        token: String,
        thirdOrderId: String,
        sku: String
    ): GenericResult<Boolean>?

    suspend fun verifyInAppProduct(
        orderId: String,
        productId: String,
        token: String
    ): GenericResult<Boolean>?

    suspend fun verifyOrder(
        orderId: String,
        token: String,
        thirdOrderId: String,
        skuCode: String
    ): GenericResult<Boolean>?
}
