/*
 * Forwards the QR code sign-in steps to the QR code API fetched once from MicroContext at
 * construction. The steps are getting a token for a code, asking what a scanned code stands for,
 * signing in with it, and signing in or registering with it. Each step is a single pass-through
 * with the same fallback, which reports ThingLoginSdkNotImplementException to onError when the API
 * is absent.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingQRCodeLogin
import com.calverex.smart.login.skt.api.IThingQRCodeLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.QRCodeAuthRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.QRCodeLoginRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeTokenRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

/**
 * QR code sign-in through the sign-in API that ISktLoginApiService hands out; with no such service each call
 * answers ThingLoginSdkNotImplementException.
 */
internal class ThingQRCodeLoginImpl : IThingQRCodeLogin {
    /**
     * Looked up a single time, so a service that appears later is not used by this instance.
     */
    private val qrCodeLoginApi: IThingQRCodeLoginApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getQRCodeLoginApi()

    override fun getQRCodeToken(request: QRCodeTokenRequestEntity, callback: ILoginSdkCallback<String>?) {
        // Unit from the forwarded call is non-null, so the fallback after ?: runs only when the
        // API is null.
        qrCodeLoginApi?.getQRCodeToken(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun queryQRCodeInfo(request: QRCodeInfoRequestEntity, callback: ILoginSdkCallback<QRCodeInfoResponseEntity>?) {
        qrCodeLoginApi?.queryQRCodeInfo(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun loginByQRCode(request: QRCodeLoginRequestEntity, callback: ILoginSdkCallback<User>?) {
        qrCodeLoginApi?.loginByQRCode(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun loginOrRegisterByQRCode(request: QRCodeAuthRequestEntity, callback: ILoginSdkCallback<Any>?) {
        qrCodeLoginApi?.loginOrRegisterByQRCode(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    /**
     * With no API there is nothing to release.
     */
    override fun onDestroy() {
        qrCodeLoginApi?.onDestroy()
    }
}
