/*
 * Implements the QR-code sign-in interface without doing any work. Each of the four request
 * methods answers its callback at once with ThingLoginSdkNotImplementException and never reads its
 * request. Nothing is held between calls.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.IThingQRCodeLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.QRCodeAuthRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.QRCodeLoginRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeTokenRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException

/**
 * QR-code sign-in. The code gives no cloud call for it: each call answers
 * ThingLoginSdkNotImplementException.
 */
class ThingDefaultQRCodeLoginApi : IThingQRCodeLoginApi {

    /**
     * With a null callback the call does nothing at all; no token string is ever produced.
     */
    override fun getQRCodeToken(request: QRCodeTokenRequestEntity, callback: ILoginSdkCallback<String>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun queryQRCodeInfo(request: QRCodeInfoRequestEntity, callback: ILoginSdkCallback<QRCodeInfoResponseEntity>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    /**
     * No User is ever built here, so a caller that waits only on onSuccess never hears back.
     */
    override fun loginByQRCode(request: QRCodeLoginRequestEntity, callback: ILoginSdkCallback<User>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun loginOrRegisterByQRCode(request: QRCodeAuthRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    /**
     * Left empty because the class keeps no state and no pending request.
     */
    override fun onDestroy() {
    }
}
