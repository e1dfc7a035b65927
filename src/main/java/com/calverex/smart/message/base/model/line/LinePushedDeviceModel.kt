/*
 * Lists every device enabled for line push and removes devices from it, reporting through
 * BaseModel result codes. queryPushedDevices posts 32768 with the list or 32769 on failure.
 * cancelPushedDevices posts 32770 with no payload or 32771 on failure. Both go through a message
 * core owned by this model and released in onDestroy, so neither should be called after it.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.api.IFenriRaMessageCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

class LinePushedDeviceModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), ILinePushedDeviceModel {
    private val messageCore: IFenriRaMessageCore = PersonalMessageCore.createMessageCore()

    fun queryPushedDevices() {
        // Unlike LineDeviceListModel, this query is not limited to one home and covers all
        // devices.
        messageCore.queryAllLinePushDevices(object : Business.ResultListener<List<LinePushDeviceBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: List<LinePushDeviceBean>?,
                error: String?
            ) {
                // Error code and message come from bizResponse, so both become null when it is
                // missing.
                resultError(32769, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: List<LinePushDeviceBean>?,
                error: String?
            ) {
                // The list is forwarded as received and may be null or empty.
                resultSuccess(32768, result)
            }
        })
    }

    fun cancelPushedDevices(devIds: List<String>) {
        // devIds is copied into a new mutable list before it is handed to the core.
        messageCore.setDevicesMessageEnabled(devIds.toMutableList(), object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                resultError(32771, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                // Only success is signalled, and the core's Boolean result is not passed on.
                resultSuccess(32770, null)
            }
        })
    }

    override fun onDestroy() {
        messageCore.onDestroy()
    }

    companion object
}
