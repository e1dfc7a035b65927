package com.calverex.smart.commonbiz.bean

import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean

/**
 * One data point of a device as a card parses it: id, name, type, current value (updated from dp
 * reports) and the standard function schema it maps to (null when the product has none).
 */
interface IDpParseBean : IDpDisplayBean {
    val dpId: String
    val name: String?
    val type: String?
    val curDpValue: Any?
    val functionSchemaBean: FunctionSchemaBean?

    fun updateCurDpValue(value: Any?)
}
