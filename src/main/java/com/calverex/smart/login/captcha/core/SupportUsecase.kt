/*
 * Asks the backend whether captcha verification is supported for a country code, and caches the
 * verification settings it returns. The listener stores the key, token, API server and verify id
 * through SpUtils, then reports a boolean to CaptchaSupportCallback.
 */
package com.calverex.smart.login.captcha.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.captcha.api.CaptchaSupportCallback
import com.calverex.smart.login.captcha.bean.SupportBean
import com.calverex.smart.login.captcha.business.SupportBusiness
import com.calverex.smart.login.captcha.utils.SpUtils

class SupportUsecase {

    /**
     * The business object is created on first access; destroy also reads it, so it builds an
     * instance even if no query ran.
     */
    private val businessLazy = lazy {
        SupportBusiness()
    }

    private val business by businessLazy

    /**
     * 向平台发送一次判断是否支持
     *
     * @param countryCode
     */
    fun isSupportCaptcha(countryCode: String, callback: CaptchaSupportCallback) {
        business.querySupport(countryCode, object : Business.ResultListener<SupportBean> {
            override fun onFailure(
                response: BusinessResponse?,
                result: SupportBean?,
                apiName: String?
            ) {
                // A null response reports an empty code and an empty message.
                callback.onError(response?.errorCode ?: "", response?.errorMsg ?: "")
            }

            override fun onSuccess(
                response: BusinessResponse?,
                result: SupportBean?,
                apiName: String?,
            ) {
                // Support is assumed unless a non-null result has state 0; a null result yields
                // true and stores empty strings below.
                var support = true
                if (result != null) {
                    if (result.state == 0) {
                        support = false
                    }
                }
                //本地保存
                SpUtils.apply {
                    this.setVerifyKeyLocal(result?.verifyAppKey ?: "")
                    this.setVerifyTokenLocal(result?.verifyToken ?: "")
                    this.setApiServerLocal(result?.apiServer ?: "")
                    this.setVerifyIdLocal(result?.verifyId ?: "")
                }
                callback.onResult(support)
            }
        })
    }

    fun destroy() {
        business.onDestroy()
    }
}
