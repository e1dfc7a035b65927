package com.calverex.smart.login.ui.usecase

import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.ui.enums.AuthCodeViewTypeEnum

/**
 * Has the cloud send a verification code for a flow through the login SDK. After release the
 * outcome of a request still pending is dropped.
 */
class AuthCodeUseCase {
    private val authCode = ThingLoginCore.createAuthCode()

    private var released = false

    fun sendAuthCode(type: AuthCodeViewTypeEnum, request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>) {
        val typed = AuthCodeRequestEntity(request.countryCode, request.region, request.account, type.type, null, null)
        authCode.sendAuthCode(typed, object : ILoginSdkCallback<Any> {
            override fun onSuccess(result: Any?) {
                if (!released) callback.onSuccess(result)
            }

            override fun onError(e: ThingLoginSdkException) {
                if (!released) callback.onError(e)
            }

            override fun dismiss() {
                if (!released) callback.dismiss()
            }
        })
    }

    fun release() {
        released = true
    }
}
