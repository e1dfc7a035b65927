/*
 * Serves the region-switch flow. The region list and the login-terminal list go through
 * SwitchServiceAreaBusiness, while the switch itself goes through the login API found in
 * MicroContext. Every callback logs, then forwards its data or error through BaseModel's
 * resultSuccess or resultError, tagged with a result code from the companion object.
 * switchServerArea also sets the shared SwitchStatusManager flag before sending its request.
 */
package com.calverex.smart.personal.change.service.area.model

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.skt.api.IThingLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.personal.change.service.area.bean.UserLoginMultiTerminalResult
import com.calverex.smart.personal.change.service.area.bean.UserMultiRegionIndexResult
import com.calverex.smart.personal.change.service.area.business.SwitchServiceAreaBusiness

internal class SwitchServiceAreaModel(context: Context?, handler: SafeHandler?) :
    BaseModel(context, handler), ISwitchServiceAreaModel {

    private val business = SwitchServiceAreaBusiness()

    /**
     * Resolved once at construction by the interface's class name, so a lookup failure surfaces
     * when the model is created.
     */
    private var loginService: ISktLoginApiService = MicroContext.findServiceByInterface<ISktLoginApiService>(
        ISktLoginApiService::class.java.name
    )

    /**
     * Nullable: when it is null, switchServerArea sends no request and neither callback runs.
     */
    private var loginApi: IThingLoginApi? = loginService.l0()

    override fun switchServerArea(area: String) {
        // The device ID comes from the network layer's app context, not from the context passed to
        // this model, and is sent with the region code.
        val deviceID = PhoneUtil.getDeviceID(FenriRaNetWork.mAppContext)
        val entity = SwitchServerAreaRequestEntity(area, deviceID)

        // Set before the call so readers of isSwitching see a switch in progress; neither callback
        // below resets it.
        SwitchStatusManager.setSwitching(true)
        loginApi?.w(entity, object : ILoginSdkCallback<User> {
            override fun onSuccess(data: User?) {
                L.i(TAG, "switchServerAreaLogin onSuccess,res:$data")
                resultSuccess(LOGIN_SWITCH, data)
            }

            override fun a(e: ThingLoginSdkException) {
                L.e(TAG, "switchServerAreaLogin onFailure,res:" + e.message)
                // Forwards e.a() as the error code together with the exception message.
                resultError(LOGIN_SWITCH_ERROR, e.a(), e.message)
            }
        })
    }

    override fun getServiceAreaList() {
        business.requestUserServerList(object : Business.ResultListener<UserMultiRegionIndexResult>() {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: UserMultiRegionIndexResult,
                apiName: String?
            ) {
                L.e(TAG, "getServiceAreaList onFailure,res:" + bizResponse?.errorMsg)
                // bizResponse is nullable, so the code and message may be forwarded as null.
                resultError(USER_SERVER_LIST_ERROR, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: UserMultiRegionIndexResult,
                apiName: String?
            ) {
                L.i(TAG, "getServiceAreaList onSuccess,res:" + bizResult.toString())
                resultSuccess(USER_SERVER_LIST, bizResult)
            }
        })

    }

    override fun verifyMultiLogin() {
        business.requestLoginTerminalList(object :
            Business.ResultListener<UserLoginMultiTerminalResult>() {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: UserLoginMultiTerminalResult?,
                apiName: String?
            ) {
                // Here bizResult is declared nullable and is not used; only the response's code
                // and message are passed on.
                L.e(TAG, "verifyMultiLogin onFailure,res:" + bizResponse?.errorMsg)
                resultError(USER_LOGIN_TERMINAL_LIST_ERROR, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: UserLoginMultiTerminalResult,
                apiName: String?
            ) {
                L.i(TAG, "verifyMultiLogin onSuccess,res:" + bizResult.toString())
                resultSuccess(USER_LOGIN_TERMINAL_LIST, bizResult)
            }
        })
    }

    override fun onDestroy() {
        TODO("Not yet implemented")
    }

    companion object {
        const val TAG="SwitchServiceAreaModel"

        /**
         * Codes come in pairs, with the error code one above its success code, e.g. 16 and 17 for
         * the server list. Receivers tell the results apart only by these values, so they must
         * stay distinct.
         */
        const val USER_SERVER_LIST = 16
        const val USER_SERVER_LIST_ERROR = 17
        const val USER_LOGIN_TERMINAL_LIST = 18
        const val USER_LOGIN_TERMINAL_LIST_ERROR = 19
        const val LOGIN_SWITCH = 20
        const val LOGIN_SWITCH_ERROR = 21
    }
}
