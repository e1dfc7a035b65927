/*
 * Hears how a highway request ends: its data, or code and message.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * highway 请求结果回调
 */
interface OnHighwayRequestCallback {

    fun onFailure(errorCode: String, errorMessage: String)

    fun onSuccess(resultData: Any)
}
