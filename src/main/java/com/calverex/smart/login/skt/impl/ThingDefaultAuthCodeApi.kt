/*
 * Implements verification codes on top of two helpers: LoginBusiness for the cloud calls and
 * VerifyCodeRepository for the email code. Each answer is turned into the SDK callback. Failures
 * are reported through onFailure, which hands them to onError unless the caller overrides it. Both
 * helpers are owned here and released together by onDestroy.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.IThingAuthCodeApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.entity.TwiceLoginResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.login.skt.data.VerifyCodeRepository
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Verification codes. A request of a code flow (its type set: sign-up, sign-in, password reset) has
 * the cloud send a code of that type to the account, checks a typed code, and registers the account
 * with its password and sign-up code (the user is signed in); a request with no type has the
 * verify-code repository send an email code. The code gives no cloud call for the other steps (code
 * sign-in, two-step registration, the account state): those answer ThingLoginSdkNotImplementException.
 */
class ThingDefaultAuthCodeApi : IThingAuthCodeApi {

    private val verifyCodeRepository = VerifyCodeRepository()

    private val loginBusiness = LoginBusiness()

    /** The cloud's boolean answer as the SDK callback's. */
    private fun answer(callback: ILoginSdkCallback<Any>?) = object : Business.ResultListener<Boolean> {
        // Builds the SDK exception from the response's error code and message. A null response
        // gives an exception whose code and message are both null.
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
        }

        // The boolean result is ignored. Any success reply, even one carrying false, reaches
        // onSuccess with a fresh placeholder object.
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback?.onSuccess(Any())
        }
    }

    override fun sendAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        // A request built with the three-argument constructor keeps type 0 and falls through to
        // the email path below. Any positive type, such as 1 for sign-up, goes to the cloud with
        // that type. A zero or negative type does not.
        if (request.type > 0) {
            loginBusiness.sendVerifyCode(request.countryCode, request.account, request.region, request.type, answer(callback))
            return
        }
        // Without a positive type, only an email account can get a code. Any other account is
        // answered with not-implemented through onFailure, and nothing is sent.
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
        // The type is passed as stored, so a request built without one sends 0 to the check.
        loginBusiness.checkVerifyCode(request.countryCode, request.account, request.authCode, request.type, answer(callback))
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
        // The password is sent as the Base64 form of its MD5 hash, not as typed, together with the
        // sign-up code.
        loginBusiness.registerByCode(request.countryCode, request.account, MD5Util.md5AsBase64(request.password),
            request.authCode, object : Business.ResultListener<User?> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: User?, apiName: String?) {
                    callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, user: User?, apiName: String?) {
                    // The new user is recorded as signed in before the caller hears of success.
                    // When the proxy holds no user object, that step is skipped and onSuccess
                    // still runs.
                    UserProxy.getInstance().user?.loginSuccess(user)
                    callback?.onSuccess(user)
                }
            })
    }

    /**
     * Releases both helpers that the requests above go through.
     */
    override fun onDestroy() {
        loginBusiness.onDestroy()
        verifyCodeRepository.destroy()
    }
}
