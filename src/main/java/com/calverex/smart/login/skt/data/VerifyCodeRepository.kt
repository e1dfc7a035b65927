/*
 * Wraps LoginBusiness requests for email verification codes and login-check codes behind simpler
 * callbacks. The three email methods turn a Business.ResultListener<Boolean> into IResultCallback
 * calls and pass the response's error code and message on failure. The two login-check methods run
 * two requests in a row. First, getTokenByUsername returns a TokenBean whose public key and
 * exponent are used to RSA-encrypt the hashed password. Then the token and that password go to
 * getMfaCode or getMfaCodeWithTicket, which reports to the caller's listener. Every request uses
 * the one LoginBusiness field, which destroy releases.
 */
package com.calverex.smart.login.skt.data

import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.RSAUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.skt.bean.LoginCodeBean
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.sdk.api.IResultCallback

class VerifyCodeRepository {

    /**
     * Shared by every method here; destroy forwards onDestroy to this instance.
     */
    private val loginBusiness: LoginBusiness = LoginBusiness()


    /**
     * 接口名：获取邮箱验证码
     * @param emailAddress
     */
    fun sendInformationEmailCode(emailAddress: String?, callback: IResultCallback?) {
        // The Boolean bizResult is never read, so any onSuccess from the business layer becomes
        // callback.onSuccess whatever its value.
        loginBusiness.sendEmailCode(emailAddress, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // A null bizResponse gives onError(null, null), and a null callback receives
                // nothing.
                callback?.onError(
                    bizResponse?.getErrorCode(),
                    bizResponse?.getErrorMsg()
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onSuccess()
            }
        })
    }

    fun destroy() {
        loginBusiness.onDestroy()
    }

    /**
     * 接口名：获取邮箱验证码
     * @param emailAddress
     * @param ticket
     */
    fun sendInformationEmailCodeByTicket(
        emailAddress: String?, ticket: MutableMap<String, String>?, callback: IResultCallback?
    ) {
        // Same adaptation as sendInformationEmailCode, but calls getEmailCode with the ticket map
        // passed through unchanged, null included.
        loginBusiness.getEmailCode(emailAddress, ticket, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onError(
                    bizResponse?.getErrorCode(),
                    bizResponse?.getErrorMsg()
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onSuccess()
            }
        })
    }

    /**
     * 校验邮箱验证码
     *
     * @param emailAddress
     * @param emailCode
     */
    fun verifyInformationEmailCode(
        emailAddress: String?, emailCode: String?, callback: IResultCallback?
    ) {
        // The outcome is decided only by which listener method the business layer calls, since the
        // Boolean result is ignored.
        loginBusiness.verifyEmailCode(
            emailAddress,
            emailCode,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback?.onError(
                        bizResponse?.getErrorCode(),
                        bizResponse?.getErrorMsg()
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback?.onSuccess()
                }
            })
    }


    fun sendLoginCheckValidateCode(
        countryCode: String?,
        username: String?,
        passwd: String?,
        mfacode: String?,
        listener: Business.ResultListener<LoginCodeBean?>?
    ) {
        // First step fetches a TokenBean; its publicKey, exponent and token feed the second
        // request, whose result alone reaches the listener on success.
        loginBusiness.getTokenByUsername(
            countryCode, username, false, "",
            object : Business.ResultListener<TokenBean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    // The listener expects a LoginCodeBean, so the TokenBean is dropped and null
                    // is passed, with bizResponse and apiName from the token request.
                    if (listener != null) {
                        listener.onFailure(bizResponse, null, apiName)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    // If anything in the try throws, getMfaCode receives this MD5Util.md5AsBase64
                    // value with isSaltEncode still false.
                    var encodePassword: String? = MD5Util.md5AsBase64(passwd)
                    var isSaltEncode = false
                    try {
                        // Key and exponent are joined by a newline, e.g. "P" and "E" give "P\nE";
                        // a null bizResult yields the text "null" for each part, as Kotlin's
                        // nullable String plus writes it.
                        val publicKeyBase64 = bizResult?.publicKey + '\n' + bizResult?.exponent
                        RSAUtil.generateRSAPublicKey("", publicKeyBase64)
                        // encrypt takes no key, so it relies on the key set by the
                        // generateRSAPublicKey call just before; keep this order.
                        encodePassword = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", encodePassword)
                        isSaltEncode = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The caller's listener is handed on directly, so its success and failure come
                    // from the MFA code request.
                    loginBusiness.getMfaCode(countryCode, username, encodePassword, bizResult?.token,
                        isSaltEncode, mfacode, listener
                        )
                }
            })
    }

    /**
     * 通过账号和密码发送登录校验验证码（带 ticket）
     * @param countryCode
     * @param username
     * @param passwd
     * @param mfacode
     * @param ticket
     */
    fun sendLoginCheckValidateCodeByTicket(
        countryCode: String?,
        username: String?,
        passwd: String?,
        mfacode: String?,
        ticket: MutableMap<String, String>?,
        listener: Business.ResultListener<LoginCodeBean?>?
    ) {
        // Same two-step flow as sendLoginCheckValidateCode, except the ticket map goes to
        // getMfaCodeWithTicket in the second step.
        loginBusiness.getTokenByUsername(
            countryCode, username, false,"",
            object : Business.ResultListener<TokenBean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    if (listener != null) {
                        listener.onFailure(bizResponse, null, apiName)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    var encodePassword: String? = MD5Util.md5AsBase64(passwd)
                    var isSaltEncode = false
                    try {
                        val publicKeyBase64 = bizResult?.publicKey + '\n' + bizResult?.exponent
                        RSAUtil.generateRSAPublicKey("", publicKeyBase64)
                        encodePassword = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", encodePassword)
                        isSaltEncode = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    loginBusiness.getMfaCodeWithTicket(
                        countryCode, username, encodePassword, bizResult?.token, isSaltEncode, mfacode, ticket,
                        listener
                    )
                }
            })
    }

}
