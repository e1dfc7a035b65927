/*
 * Handles password checks, password setting and offline password reset for a signed-in user, with
 * results delivered only through the caller's callback. Every online flow first asks LoginBusiness
 * for a check token. The token response carries RSA key text used to encrypt the MD5 hash of the
 * password. The encrypted value and the token then go to a second LoginBusiness request. Offline
 * reset takes a different path through the user object from UserProxy. The destroyed flag is read
 * only in the reset callbacks, and onDestroy sets it.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.RSAUtil
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IResetPasswordCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.skt.api.IThingPasswordApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.entity.PasswordRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.login.skt.utils.CommonUtils
import com.calverex.sdk.user.bean.TokenBean
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Nothing is returned from the public methods; a null callback means success and failure are both
 * dropped, while the network requests still run.
 */
class ThingDefaultPasswordApi : IThingPasswordApi {

    /**
     * Atomic so a reset callback arriving on another thread sees onDestroy's write; it is never
     * set back to false.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * Created on first use and then shared by every request this instance makes, including the
     * second request inside each chain.
     */
    private val loginBusiness by lazy {
        LoginBusiness()
    }

    /**
     * Any call, including the one in onDestroy, forces the lazy LoginBusiness to be built if it
     * does not exist yet.
     */
    private fun requireLoginBusiness(): LoginBusiness {
        return loginBusiness
    }

    /**
     * Verifies the password against the server and, if it matches, returns a fresh token paired
     * with an encrypted password. This needs three requests in order: check token, checkPassword,
     * then getPasswordVerifyToken's own token request.
     */
    override fun loginByPassword(
        password: PasswordInputEntity,
        callback: ILoginSdkCallback<Pair<String, String>>?
    ) {
        // The uid is null when there is no current user; it is passed on as is, with no local
        // check.
        val uid = CommonUtils.getUser()?.uid

        requireLoginBusiness().createPasswordCheckToken(
            uid,
            object : Business.ResultListener<TokenBean>{
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    callback?.onError(
                        ThingLoginSdkException(
                            errorCode = bizResponse?.errorCode,
                            errorMsg = bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: TokenBean,
                    apiName: String?
                ) {
                    // The payload always starts as the Base64 MD5 of the raw password, so even the
                    // fallback never sends the plain password.
                    var encryptPassword = MD5Util.md5AsBase64(password.getPassword())
                    var isSecret = false
                    // If RSA encryption fails, the plain MD5 hash is sent with isSecret = false
                    runCatching {
                        // The key text is the public key and the exponent on two lines; trimIndent
                        // removes the shared leading spaces of the template so each value starts
                        // at column zero.
                        val publicKeyPem = """
                             ${result.publicKey}
                             ${result.exponent}
                        """.trimIndent()

                        // encrypt is given no key argument, and the return value of
                        // generateRSAPublicKey is unused; the key step comes first, and encrypt
                        // runs only if that call does not throw.
                        RSAUtil.generateRSAPublicKey("", publicKeyPem)
                        encryptPassword = RSAUtil.encrypt(
                            "RSA/ECB/PKCS1Padding",
                            encryptPassword
                        )
                        // Set last, so it turns true only when both the key step and encrypt
                        // returned without throwing; any exception leaves the MD5 value and false.
                        isSecret = true
                    }

                    // The token from the first response is spent here, and isSecret tells the
                    // server which form encryptPassword is in.
                    requireLoginBusiness().checkPassword(
                        encryptPassword,
                        result.token,
                        isSecret,
                        object : Business.ResultListener<Boolean> {
                            override fun onFailure(
                                bizResponse: BusinessResponse?,
                                result: Boolean?,
                                apiName: String?
                            ) {
                                callback?.onError(
                                    ThingLoginSdkException(
                                        errorCode = bizResponse?.errorCode,
                                        errorMsg = bizResponse?.errorMsg
                                    )
                                )
                            }

                            override fun onSuccess(
                                bizResponse: BusinessResponse?,
                                result: Boolean?,
                                apiName: String?
                            ) {
                                // Only an explicit true counts as a match; false or null both end
                                // in onError with whatever codes the success response holds, which
                                // may be null.
                                if (result == true) {
                                    // The raw password is passed, not encryptPassword, because
                                    // getPasswordVerifyToken hashes and encrypts it again under a
                                    // newly issued token.
                                    getPasswordVerifyToken(password.getPassword(), callback)
                                }
                                else {
                                    callback?.onError(
                                        ThingLoginSdkException(
                                            errorCode = bizResponse?.errorCode,
                                            errorMsg = bizResponse?.errorMsg
                                        )
                                    )
                                }
                            }

                        }
                    )
                }
            }
        )
    }

    /**
     * Runs the same token, encrypt and checkPassword chain as loginByPassword, but stops at the
     * check and reports a bare Any() on a match instead of fetching a second token.
     */
    override fun checkOldPassword(
        password: PasswordInputEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        val uid = CommonUtils.getUser()?.uid

        requireLoginBusiness().createPasswordCheckToken(
            uid,
            object : Business.ResultListener<TokenBean>{
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    callback?.onError(
                        ThingLoginSdkException(
                            errorCode = bizResponse?.errorCode,
                            errorMsg = bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: TokenBean,
                    apiName: String?
                ) {
                    var encryptPassword = MD5Util.md5AsBase64(password.getPassword())
                    var isSecret = false
                    // If RSA encryption fails, the plain MD5 hash is sent with isSecret = false
                    runCatching {
                        val publicKeyPem = """
                             ${result.publicKey}
                             ${result.exponent}
                        """.trimIndent()
                        RSAUtil.generateRSAPublicKey("", publicKeyPem)
                        encryptPassword = RSAUtil.encrypt(
                            "RSA/ECB/PKCS1Padding",
                            encryptPassword
                        )
                        isSecret = true

                    }

                    requireLoginBusiness().checkPassword(
                        encryptPassword,
                        result.token,
                        isSecret,
                        object : Business.ResultListener<Boolean> {
                            override fun onFailure(
                                bizResponse: BusinessResponse?,
                                result: Boolean?,
                                apiName: String?
                            ) {
                                callback?.onError(
                                    ThingLoginSdkException(
                                        errorCode = bizResponse?.errorCode,
                                        errorMsg = bizResponse?.errorMsg
                                    )
                                )
                            }

                            override fun onSuccess(
                                bizResponse: BusinessResponse?,
                                result: Boolean?,
                                apiName: String?
                            ) {
                                // A successful response whose body is null or false is reported as
                                // an error, not as a wrong-password success.
                                if (result == true)
                                    callback?.onSuccess(Any())
                                else {
                                    callback?.onError(
                                        ThingLoginSdkException(
                                            errorCode = bizResponse?.errorCode,
                                            errorMsg = bizResponse?.errorMsg
                                        )
                                    )
                                }
                            }

                        }
                    )
                }
            }
        )

    }

    /**
     * Asks for a new check token and encrypts the password with that response's key, returning
     * them together without any further server check. It is reached only after checkPassword has
     * confirmed the password in loginByPassword.
     */
    private fun getPasswordVerifyToken(
        password: String,
        callback: ILoginSdkCallback<Pair<String, String>>?
    ) {
        // The uid here is read from ThingHomeSdk's user instance, whereas the other flows read it
        // through CommonUtils.getUser().
        val uid = ThingHomeSdk.getUserInstance().user?.uid

        requireLoginBusiness().createPasswordCheckToken(
            uid,
            object : Business.ResultListener<TokenBean>{
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    callback?.onError(
                        ThingLoginSdkException(
                            errorCode = bizResponse?.errorCode,
                            errorMsg = bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: TokenBean,
                    apiName: String?
                ) {
                    // No isSecret is kept in this flow, so the caller cannot tell from the result
                    // which form the second string takes.
                    var encryptPassword = MD5Util.md5AsBase64(password)
                    // If RSA encryption fails, the plain MD5 hash is passed on
                    runCatching {
                        val publicKeyPem = """
                             ${result.publicKey}
                             ${result.exponent}
                        """.trimIndent()

                        RSAUtil.generateRSAPublicKey("", publicKeyPem)
                        encryptPassword = RSAUtil.encrypt(
                            "RSA/ECB/PKCS1Padding",
                            encryptPassword
                        )
                    }

                    // First is the new token, second the password value; for example, if encrypt
                    // throws, second is just the Base64 MD5 of the password.
                    callback?.onSuccess(Pair(result.token, encryptPassword))
                }
            }
        )
    }

    /**
     * Resets the password with a verification code, choosing the email or the phone reset from the
     * form of the account string. No check token or local hashing is involved; the raw password
     * from the request is passed through.
     */
    override fun resetPasswordOffline(request: PasswordRequestEntity, callback: ILoginSdkCallback<Any>?) {
        // Any account that ValidatorUtil does not accept as an email, including a malformed email,
        // takes the phone branch.
        val isEmail = ValidatorUtil.isEmail(request.getAccount())

        if (isEmail) {
            // apply returns its non-null receiver, so the elvis branch runs only when getUser()
            // returns null, and then reports ThingLoginSdkNotImplementException.
            UserProxy.getInstance().getUser()?.apply {
                this.resetEmailPassword(
                    request.getCountryCode(),
                    request.getAccount(),
                    request.getCode(),
                    request.getPassword(),
                    object : IResetPasswordCallback {
                        override fun onError(code: String?, error: String?) {
                            // Results that arrive after onDestroy are dropped silently, so the
                            // caller gets neither onSuccess nor onError.
                            if (destroyed.get()) {
                                return
                            }

                            callback?.onError(
                                ThingLoginSdkException(
                                    errorCode = code,
                                    errorMsg = error
                                )
                            )
                        }

                        override fun onSuccess() {
                            if (destroyed.get()) {
                                return
                            }

                            callback?.onSuccess(Any())
                        }

                    }
                )
            } ?: callback?.onError(
                ThingLoginSdkNotImplementException()
            )
        }
        else {
            // Mirrors the email branch exactly, except that resetPhonePassword is called; the same
            // null-user fallback applies.
            UserProxy.getInstance().getUser()?.apply {
                this.resetPhonePassword(
                    request.getCountryCode(),
                    request.getAccount(),
                    request.getCode(),
                    request.getPassword(),
                    object : IResetPasswordCallback {
                        override fun onError(code: String?, error: String?) {
                            if (destroyed.get()) {
                                return
                            }

                            callback?.onError(
                                ThingLoginSdkException(
                                    errorCode = code,
                                    errorMsg = error
                                )
                            )
                        }

                        override fun onSuccess() {
                            if (destroyed.get()) {
                                return
                            }

                            callback?.onSuccess(Any())
                        }
                    }
                )
            } ?: callback?.onError(
                ThingLoginSdkNotImplementException()
            )
        }
    }

    /**
     * Sets the password for the current uid. It follows the same token and encrypt steps as the
     * check flows, but sends the result to setUidPassword instead of checkPassword.
     */
    override fun setPassword(request: PasswordInputEntity, callback: ILoginSdkCallback<Any>?) {
        val uid = CommonUtils.getUser()?.uid

        requireLoginBusiness().createPasswordCheckToken(
            uid,
            object : Business.ResultListener<TokenBean>{
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    callback?.onError(
                        ThingLoginSdkException(
                            errorCode = bizResponse?.errorCode,
                            errorMsg = bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: TokenBean,
                    apiName: String?
                ) {
                    var encryptPassword = MD5Util.md5AsBase64(request.getPassword())
                    var isSecret = false
                    // If RSA encryption fails, the plain MD5 hash is sent with isSecret = false
                    runCatching {
                        val publicKeyPem = """
                             ${result.publicKey}
                             ${result.exponent}
                        """.trimIndent()

                        RSAUtil.generateRSAPublicKey("", publicKeyPem)
                        encryptPassword = RSAUtil.encrypt(
                            "RSA/ECB/PKCS1Padding",
                            encryptPassword
                        )
                        isSecret = true
                    }

                    // The same uid used to request the token is sent again here, so a null uid
                    // reaches both requests unchanged.
                    requireLoginBusiness().setUidPassword(
                        uid,
                        encryptPassword,
                        result.token,
                        isSecret,
                        object : Business.ResultListener<Boolean> {
                            override fun onFailure(
                                bizResponse: BusinessResponse?,
                                result: Boolean?,
                                apiName: String?
                            ) {
                                callback?.onError(
                                    ThingLoginSdkException(
                                        errorCode = bizResponse?.errorCode,
                                        errorMsg = bizResponse?.errorMsg
                                    )
                                )
                            }

                            override fun onSuccess(
                                bizResponse: BusinessResponse?,
                                result: Boolean?,
                                apiName: String?
                            ) {
                                // As in the check flows, a null or false body becomes onError,
                                // carrying the success response's codes.
                                if (result == true)
                                    callback?.onSuccess(Any())
                                else
                                {
                                    callback?.onError(
                                        ThingLoginSdkException(
                                            errorCode = bizResponse?.errorCode,
                                            errorMsg = bizResponse?.errorMsg
                                        )
                                    )
                                }
                            }

                        }
                    )
                }
            }
        )
    }

    /**
     * Shuts down the shared LoginBusiness, then marks the instance destroyed; only the reset
     * callbacks read the flag, so callbacks from the token-based chains can still fire afterwards.
     */
    override fun onDestroy() {
        // If no request was ever made, this first builds a LoginBusiness through the lazy delegate
        // and then destroys it.
        requireLoginBusiness().onDestroy()
        // Set after LoginBusiness shutdown; a reset callback arriving between the two steps still
        // reaches the caller.
        destroyed.set(true)
    }
}
