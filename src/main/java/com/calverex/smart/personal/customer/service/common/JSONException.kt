package com.calverex.smart.personal.customer.service.common

/**
 * JSON解析异常
 */
class JSONException(message: String) : Exception(message)
