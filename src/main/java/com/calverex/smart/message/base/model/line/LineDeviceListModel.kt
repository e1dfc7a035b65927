/*
 * Fetches the devices of one home that take part in line push and reports the outcome through
 * BaseModel's resultSuccess and resultError. One query per call is issued on a message core
 * created with the model. The core is released in onDestroy, so no query should be started after
 * that.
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

class LineDeviceListModel(context: Context?, handler: SafeHandler) :
    BaseModel(context, handler), ILineDeviceListModel {
    private var messageCore: IFenriRaMessageCore = PersonalMessageCore.createMessageCore()

    fun queryPushDeviceList(homeId: Long) {
        messageCore.queryLinePushDevices(homeId, object : Business.ResultListener<List<LinePushDeviceBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: List<LinePushDeviceBean>?,
                error: String?
            ) {
                // Failure reports code 36865. The code and message come from bizResponse, so both
                // are null when bizResponse is null; the listener's own error string is not
                // forwarded.
                resultError(36865, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: List<LinePushDeviceBean>?,
                error: String?
            ) {
                // Success reports code 36864 with the device list as received, which may be null.
                resultSuccess(36864, result)
            }
        })
    }

    override fun onDestroy() {
        messageCore.onDestroy()
    }

    companion object
}
