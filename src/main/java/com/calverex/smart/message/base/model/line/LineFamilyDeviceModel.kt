/*
 * Wraps two async calls and turns each callback into a result code for the owning handler.
 * queryFamilyHomes asks the home SDK for the user's homes and reports 300 with the list or 301
 * with the error. registerDevices sends device ids to the message core and reports 302 or 303. The
 * message core belongs to this model and is released in onDestroy.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.personal.message.core.api.IFenriRaMessageCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore

class LineFamilyDeviceModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), ILineFamilyDeviceModel {
    private val messageCore: IFenriRaMessageCore = PersonalMessageCore.createMessageCore()

    fun queryFamilyHomes() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onError(errorCode: String?, error: String?) {
                // The SDK's errorCode and error strings are passed through unchanged.
                resultError(301, errorCode, error)
            }

            override fun onSuccess(homeBeans: List<HomeBean>?) {
                // homeBeans is forwarded as given, null included.
                resultSuccess(300, homeBeans)
            }
        })
    }

    fun registerDevices(devIds: List<String>) {
        // A mutable copy of devIds is passed, so the caller's list is not the object handed to the
        // core.
        messageCore.queryDevicesMessageStatus(devIds.toMutableList(), object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                // Code and message are read from bizResponse, so they become null when it is
                // absent.
                resultError(303, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                error: String?
            ) {
                // Success carries no payload; the Boolean from the core is not forwarded.
                resultSuccess(302, null)
            }
        })
    }

    override fun onDestroy() {
        messageCore.onDestroy()
    }

    companion object
}
