/*
 * Builds the JSON strings and response beans that billing code sends back through dsbridge
 * completion handlers, and copies a Play Billing pricing phase field by field into a PricingDetail
 * bean.
 */
package com.calverex.smart.iap.google.util

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.ProductDetails
import com.calverex.smart.iap.google.api.bean.PricingDetail
import com.calverex.smart.jsbridge.data.ErrorResponseData
import com.calverex.smart.jsbridge.data.ResponseData

/**
 * Extension to convert to specific bean
 */
fun ProductDetails.PricingPhase.toPricingDetail(): PricingDetail {
    return PricingDetail().also {
        it.formattedPrice = this.formattedPrice
        it.priceAmountMicros = this.priceAmountMicros
        it.priceCurrencyCode = this.priceCurrencyCode
        it.billingPeriod = this.billingPeriod
        it.recurrenceMode = this.recurrenceMode
        it.billingCycleCount = this.billingCycleCount
    }
}

/**
 * Extensions for dsbridge
 */
fun toBillingReadyJson(isReady: Boolean): String = JSON.toJSONString(ResponseData<Any>().also {
    it.data = isReady
    it.isSuccess = true
})

/**
 * Returns the bean itself rather than a JSON string, unlike the other builders here; msg defaults
 * to empty.
 */
fun toErrorResponse(code: Int, msg: String = "") = ErrorResponseData().also {
    it.isSuccess = false
    it.errorCode = code
    it.errorMsg = msg
}

fun toPaymentResultJson(resultCode: Int): String = JSON.toJSONString(ResponseData<Any>().also {
    val data = JSONObject()
    data["code"] = resultCode
    // Only result code 1 gains a paymentType, set to 0; code 31, for example, yields a data object
    // holding just the code, while toPurchaseResultJson always sends code 1 with paymentType 1.
    if (resultCode == 1) data["paymentType"] = 0
    it.data = data
})

fun toPurchaseResultJson(token: String, products: String): String = JSON.toJSONString(ResponseData<Any>().also {
    val data = JSONObject()
    data["token"] = token
    data["products"] = products
    data["paymentType"] = 1
    data["code"] = 1
    it.data = data
})
