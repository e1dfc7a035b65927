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

    /** The billing plug-in's name for [verifyInAppProduct]; no result is error -1. */
    suspend fun verifyAmPurchase(orderId: String, productId: String, token: String): GenericResult<Boolean> =
        verifyInAppProduct(orderId, productId, token) ?: GenericResult.Error(-1, "")

    /** The billing plug-in's name for [verifyOrder]; no result is error -1. */
    suspend fun verifyOneTimePurchase(orderId: String, token: String, thirdOrderId: String, skuCode: String): GenericResult<Boolean> =
        verifyOrder(orderId, token, thirdOrderId, skuCode) ?: GenericResult.Error(-1, "")

    /** The billing plug-in's name for [verifySubscription]; no result is error -1. */
    suspend fun verifySubscriptionPurchase(subsOrderId: String, token: String, thirdOrderId: String, sku: String): GenericResult<Boolean> =
        verifySubscription(subsOrderId, token, thirdOrderId, sku) ?: GenericResult.Error(-1, "")
}
