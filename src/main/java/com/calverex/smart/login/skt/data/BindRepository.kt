/*
 * Wraps a LoginBusiness instance so that binding an email or a mobile number, and reading
 * notification-package info, report back through the SDK callback interfaces instead of
 * Business.ResultListener. Each public call starts one request on the shared loginBusiness. It
 * then turns that request's failure or success into a call on the caller's callback, and a null
 * callback simply drops the result. destroy tears down that same loginBusiness, so it belongs
 * after this instance's last request.
 */
package com.calverex.smart.login.skt.data

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.NotifyServeEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.bean.NotifyInfoBean
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.sdk.api.IResultCallback

class BindRepository {
    private val loginBusiness = LoginBusiness()

    fun bindEmail(
        countryCode: String?,
        email: String?,
        sid: String?,
        code: String?,
        callback: IResultCallback?
    ) {
        loginBusiness.bindEmail(
            countryCode,
            email,
            sid,
            code,
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // The server's error code and message pass straight through; both are null
                    // when bizResponse itself is null.
                    callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // The Boolean result is ignored, so reaching onSuccess alone counts as a
                    // successful bind.
                    callback?.onSuccess()
                }
            })
    }

    fun bindMobile(countryCode: String?, mobile: String?, code: String?, callback: IResultCallback?) {
        loginBusiness.bindMobile(countryCode, mobile, code, object : Business.ResultListener<Boolean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // Same mapping as bindEmail: the failure keeps the server's code and message, and
                // a success ignores the Boolean result.
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onSuccess()
            }
        })
    }

    /**
     * Builds one NotifyInfoResponseEntity from the two service blocks of the response, with the
     * phone-notify service first and the SMS service second.
     */
    fun checkNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?) {
        loginBusiness.getNotifyInfo(object : Business.ResultListener<NotifyInfoBean?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: NotifyInfoBean?,
                apiName: String?
            ) {
                // Unlike the bind calls, the error reaches the caller wrapped in a
                // ThingLoginSdkException.
                callback?.onError(
                    ThingLoginSdkException(
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bean: NotifyInfoBean?,
                apiName: String?
            ) {
                // A missing bean or service block falls back to zero for each field, so onSuccess
                // receives filled entities. For example, a bean without phone_notify_serve yields
                // NotifyServeEntity(0, 0, 0) for the push part.
                val pushMessage = NotifyServeEntity(
                    bean?.phone_notify_serve?.remainingTimes ?: 0,
                    bean?.phone_notify_serve?.expireDate ?: 0,
                    bean?.phone_notify_serve?.packageStatus ?: 0
                )
                val smsMessage = NotifyServeEntity(
                    bean?.sms_notification?.remainingTimes ?: 0,
                    bean?.sms_notification?.expireDate ?: 0,
                    bean?.sms_notification?.packageStatus ?: 0,
                )
                callback?.onSuccess(NotifyInfoResponseEntity(pushMessage, smsMessage))

            }

        })
    }

    /**
     * Every request above goes through this one loginBusiness.
     */
    fun destroy() {
        loginBusiness.onDestroy()
    }
}
