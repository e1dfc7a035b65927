/*
 * Wraps three remote calls that follow one pattern: build ApiParams with a fixed API name and
 * "1.0", require a session, add POST fields, then hand the request to an inherited async helper
 * that answers through the given ResultListener. The status query expects a list of
 * TransferStatus, the summary fetch a String and the RTS summary update a Boolean.
 */
package com.calverex.smart.efficiency.translation.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.efficiency.translation.business.bean.TransferStatus

import java.util.ArrayList

class EfficiencyBusiness : Business() {


    private val sttStatusApiName = "m.wearable.audio.stt.status"
    private val summaryGetApiName = "m.wearable.audio.summary.get"
    private val rtsSummaryApiName = "m.wearable.rts.summary"


    fun getTransferStatus(
        deviceId: String,
        keys: String,
        listener: ResultListener<ArrayList<TransferStatus>>
    ) {
        val api = ApiParams(sttStatusApiName, "1.0")
        api.setSessionRequire(true)
        api.putPostData("devId", deviceId)
        api.putPostData("keys", keys)
        // asyncArrayList is given the element class, so the listener receives a list of
        // TransferStatus items rather than a single object.
        asyncArrayList(api, TransferStatus::class.java, listener)
    }

    fun getSummary(deviceId: String, key: String, listener: ResultListener<String>) {
        val api = ApiParams(summaryGetApiName, "1.0")
        api.setSessionRequire(true)
        api.putPostData("devId", deviceId)
        api.putPostData("key", key)
        asyncRequest(api, String::class.java, listener)
    }


    fun updateRtsSummary(
        devId: String,
        key: String,
        language: String,
        template: String,
        listener: ResultListener<Boolean>
    ) {
        val api = ApiParams(rtsSummaryApiName, "1.0")
        api.setSessionRequire(true)
        api.putPostData("devId", devId)
        api.putPostData("key", key)
        // The language argument is sent under the field name lang.
        api.putPostData("lang", language)
        api.putPostData("template", template)
        asyncRequest(api, Boolean::class.java, listener)
    }


}
