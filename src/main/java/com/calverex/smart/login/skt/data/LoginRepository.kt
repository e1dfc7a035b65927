/*
 * Runs password sign-in and server-area switching on top of LoginBusiness, and reports the outcome
 * through ILoginSdkCallback<User>. Password sign-in is a chain of steps. First, local non-empty
 * checks run. Next, a token request returns a public key, which encrypts the hashed password.
 * Finally, an email or a mobile login call runs, chosen by the format of the username. After a
 * successful sign-in, the returned user goes to UserProxy's current user through loginSuccess
 * before the caller's onSuccess. destroy tears down the shared loginBusiness.
 */
package com.calverex.smart.login.skt.data

import android.text.TextUtils
import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.RSAUtil
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.login.skt.proxy.UserProxy

class LoginRepository {
    private val loginBusiness = LoginBusiness()

    /**
     * Only emptiness is checked: null or "" fails with WHAT_PASSWORD_ERROR, and any other value
     * passes, even a single space.
     */
    private fun checkPassword(passwd: String?): Result<Any> {
        return if (TextUtils.isEmpty(passwd)) {
            Result("WHAT_PASSWORD_ERROR", "password error")
        } else {
            Result()
        }
    }

    /**
     * Same rule as checkPassword: null or "" fails with WHAT_USERNAME_ERROR.
     */
    private fun checkUsername(username: String?): Result<Any> {
        return if (TextUtils.isEmpty(username)) {
            Result("WHAT_USERNAME_ERROR", "username error")
        } else {
            Result()
        }
    }

    /**
     * Checks the username first and the password second, and reports only the first failure to the
     * callback. Returning false lets the caller stop before any network call. For example, an
     * empty username and an empty password give a single onError with WHAT_USERNAME_ERROR.
     */
    private fun checkCredentials(username: String?, passwd: String?, mILoginCallback: ILoginSdkCallback<User>?): Boolean {
        //check username
        var result = checkUsername(username)
        if (!result.isSuccess) {
            mILoginCallback?.onError(ThingLoginSdkException(result.errorCode, result.error))
            return false
        }

        //check password
        result = checkPassword(passwd)
        if (!result.isSuccess) {
            mILoginCallback?.onError(ThingLoginSdkException(result.errorCode, result.error))
            return false
        }

        return true
    }

    fun switchServerArea(
        request: SwitchServerAreaRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        loginBusiness.switchServerArea(request, object : Business.ResultListener<User?> {
            override fun onFailure(bizResponse: BusinessResponse?, user: User?, apiName: String?) {
                callback?.onError(
                    ThingLoginSdkException(
                        bizResponse?.errorCode, bizResponse?.errorMsg
                    )
                )
            }

            override fun onSuccess(bizResponse: BusinessResponse?, user: User?, apiName: String?) {
                // A success response without a user becomes a generic error instead of passing
                // null on to the caller.
                if (user == null) {
                    callback?.onError(ThingLoginSdkException("error", "error"))
                } else {
                    // signed in in the new area, as after the other sign-ins
                    UserProxy.getInstance().user?.loginSuccess(user)
                    callback?.onSuccess(user)
                }
            }

        })
    }

    /**
     * mfaCode goes unchanged to the final loginByEmail or loginByMobile call; the token step
     * receives only the country code and the username.
     */
    fun loginWithPassword(
        countryCode: String?,
        username: String?,
        password: String?,
        callback: ILoginSdkCallback<User>?,
        mfaCode: String,
    ) {
        // Returns at once when a credential is empty, because checkCredentials has already called
        // onError.
        if (!checkCredentials(username, password, callback)) return

        // The first step fetches the TokenBean, whose token, publicKey and exponent the second
        // step needs.
        loginBusiness.getTokenByUsername(
            countryCode,
            username,
            false,
            "", object : Business.ResultListener<TokenBean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse, bizResult: TokenBean?, apiName: String?
                ) {
                    callback?.onError(
                        ThingLoginSdkException(
                            bizResponse.errorCode, bizResponse.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    // Without a token bean, neither encryption nor login can go ahead, so a
                    // generic error ends the chain.
                    if (null == bizResult) {
                        callback?.onError(ThingLoginSdkException("error", "error"))
                        return
                    }

                    //encrypt the password with the returned public key
                    var pwdAfterEncryption = MD5Util.md5AsBase64(password)
                    var isEncryption = false
                    // The key is built from publicKey and exponent joined by a newline. Any
                    // exception here keeps the plain digest and leaves isEncryption false, and the
                    // login still goes ahead with that flag.
                    try {
                        RSAUtil.generateRSAPublicKey(
                            "", bizResult.publicKey + "\n" + bizResult.exponent
                        )
                        pwdAfterEncryption =
                            RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwdAfterEncryption)
                        isEncryption = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isEncryption = false
                    }

                    // Usernames that ValidatorUtil accepts as an email go to loginByEmail, and
                    // every other username goes to loginByMobile.
                    if (ValidatorUtil.isEmail(username)) {
                        loginBusiness.loginByEmail(
                            countryCode,
                            username,
                            pwdAfterEncryption,
                            bizResult.token,
                            isEncryption,
                            mfaCode,
                            object : Business.ResultListener<User?> {
                                override fun onFailure(
                                    bizResponse: BusinessResponse,
                                    bizResult: User?,
                                    apiName: String?,
                                ) {
                                    callback?.onError(
                                        ThingLoginSdkException(
                                            bizResponse.errorCode, bizResponse.errorMsg
                                        )
                                    )
                                }

                                override fun onSuccess(
                                    bizResponse: BusinessResponse,
                                    user: User?,
                                    apiName: String?,
                                ) {
                                    // The user is passed on exactly as received, with no null
                                    // check, first to UserProxy's current user and then to the
                                    // caller.
                                    val userInstance = UserProxy.getInstance().user
                                    userInstance?.loginSuccess(user)
                                    callback?.onSuccess(user)
                                }
                            })
                    } else {
                        loginBusiness.loginByMobile(
                            countryCode,
                            username,
                            pwdAfterEncryption,
                            bizResult.token,
                            isEncryption,
                            mfaCode,
                            object : Business.ResultListener<User?> {
                                override fun onFailure(
                                    bizResponse: BusinessResponse,
                                    bizResult: User?,
                                    apiName: String?
                                ) {
                                    callback?.onError(
                                        ThingLoginSdkException(
                                            bizResponse.errorCode, bizResponse.errorMsg
                                        )
                                    )
                                }

                                override fun onSuccess(
                                    bizResponse: BusinessResponse,
                                    user: User?,
                                    apiName: String?
                                ) {
                                    // A null user is reported as a generic error before UserProxy
                                    // is touched.
                                    if (user == null) {
                                        callback?.onError(ThingLoginSdkException("error", "error"))
                                        return
                                    }

                                    // If UserProxy has no current user, only the caller's callback
                                    // runs.
                                    val userInstance = UserProxy.getInstance().user
                                    userInstance?.loginSuccess(user)
                                    callback?.onSuccess(user)
                                }

                            })
                    }

                }
            })
    }

    /**
     * Call this after the last request from this repository, because every method here shares this
     * one loginBusiness.
     */
    fun destroy() {
        loginBusiness.onDestroy()
    }
}
