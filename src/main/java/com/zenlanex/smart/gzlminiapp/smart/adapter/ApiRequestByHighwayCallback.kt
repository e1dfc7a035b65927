package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.calverex.android.universal.base.ITUNIWrapChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse

/**
 * Hands a highway call's answer on to the adapter's callback: its parsed JSON (else its text), or
 * a failure with the result's code and message when it holds no data.
 */
class ApiRequestByHighwayCallback(private val callback: OnHighwayRequestCallback) :
    ITUNIWrapChannelCallback<ThingPluginResult<HighwayRequestResponse>>() {

    override fun b(result: ThingPluginResult<HighwayRequestResponse>?) {
        val response = result?.data
        if (response == null) {
            callback.onFailure((result?.errorCode ?: "").toString(), result?.errorMsg ?: "")
        } else {
            callback.onSuccess(response.thing_json_ ?: response.data)
        }
    }
}
