package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.login.skt.api.IThingAuthCodeApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.entity.TwiceLoginResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.data.VerifyCodeRepository
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Verification codes through the verify-code repository, which sends them to an email account.
 * The code gives no cloud call for the other steps (a phone account's code, checking a code that
 * the request doesn't carry, code sign-in and registration): those answer
 * ThingLoginSdkNotImplementException.
 */
class ThingDefaultAuthCodeApi : IThingAuthCodeApi {

    private val verifyCodeRepository = VerifyCodeRepository()

    override fun sendAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        if (!ValidatorUtil.isEmail(request.account)) {
            callback?.onFailure(ThingLoginSdkNotImplementException())
            return
        }
        verifyCodeRepository.sendInformationEmailCode(request.account, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback?.onFailure(ThingLoginSdkException(code, error))
            }

            override fun onSuccess() {
                callback?.onSuccess(Any())
            }
        })
    }

    override fun checkAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun getLoginAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun loginByAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun registerBySubmitSite(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<TwiceLoginResponseEntity>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun queryAccountState(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun registerAccount(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        verifyCodeRepository.destroy()
    }
}
