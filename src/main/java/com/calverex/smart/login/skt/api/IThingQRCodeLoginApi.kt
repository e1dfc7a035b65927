package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.QRCodeAuthRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.QRCodeLoginRequestEntity
import com.calverex.smart.login.skt.api.entity.QRCodeTokenRequestEntity

/**
 * QR-code login API
 */
interface IThingQRCodeLoginApi : IThingClearable {

    /**
     * Query QR-code token
     *
     * @param request request item containing QR-code content
     * @param callback SDK callback, returns the token
     */
    fun getQRCodeToken(request: QRCodeTokenRequestEntity,
                       callback: ILoginSdkCallback<String>?)

    /**
     * Query QR-code information
     *
     * @param request request item containing QR-code content
     * @param callback SDK callback, returns QR-code metadata
     */
    fun queryQRCodeInfo(request: QRCodeInfoRequestEntity,
                        callback: ILoginSdkCallback<QRCodeInfoResponseEntity>?)

    /**
     * Login by QR-code
     *
     * @param request QR-code login request item
     * @param callback SDK callback, returns logged in user
     */
    fun loginByQRCode(request: QRCodeLoginRequestEntity,
                      callback: ILoginSdkCallback<User>?)

    /**
     * Authorize QR-code login
     *
     * @param request QR-code authorization request item
     * @param callback SDK callback
     */
    fun loginOrRegisterByQRCode(request: QRCodeAuthRequestEntity,
                                callback: ILoginSdkCallback<Any>?)
}
