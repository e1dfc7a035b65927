/*
 * Handles privacy-data requests by passing them to one PrivacyBusiness: export state, privacy
 * settings, and asking for an export by email. Requesting the export email code first asks
 * CaptchaServiceManager whether captcha is supported. If it is, a captcha runs on the foreground
 * activity and its result map travels with the code request; otherwise the code is requested
 * without it. Errors from either captcha step are wrapped in a BusinessResponse and sent to
 * listener.onFailure. onDestroy releases both the business object and the captcha manager.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.captcha.api.CaptchaServiceManager
import com.calverex.smart.login.captcha.api.CaptchaSupportCallback
import com.calverex.smart.login.captcha.api.VerifyCaptchaCallback
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.bean.PrivacyBean
import com.calverex.smart.utils.ActivityStackUtil

class PersonalPrivacyCoreImpl : IPersonalPrivacyCore {
    /**
     * Created once per instance and shared by every call until onDestroy releases it.
     */
    private val business: PrivacyBusiness = PrivacyBusiness()
    override fun queryPrivacyState(listener: Business.ResultListener<Boolean>?) {
        business.isExportInfo(listener)
    }

    override fun queryPrivacyInfo(listener: Business.ResultListener<PrivacyBean>?) {
        business.getPrivacySetting(listener)
    }

    override fun exportInformationByEmail(email: String?, listener: Business.ResultListener<Boolean>?) {
        business.applyExportInfo(email, listener)
    }

    /**
     * @param email 邮箱
     * @param listener 结果回调
     * @param dismiss 图形验证关闭回调
     */
    override fun getInformationExportEmailCode(email: String?, listener: Business.ResultListener<Boolean>?, dismiss: () -> Unit) {
        CaptchaServiceManager.checkCaptchaSupport(object : CaptchaSupportCallback {
            override fun onResult(isSupport: Boolean) {
                if (isSupport) {
                    // The activity is whatever is in front at the moment the support check
                    // answers.
                    CaptchaServiceManager.verifyCaptcha(
                        activity = ActivityStackUtil.getForeActivity(),
                        object : VerifyCaptchaCallback {
                            override fun onSuccess(map: Map<String, String>) {
                                // The map holds the captcha verification result and is sent with
                                // the email.
                                business.getExportEmailCode(email, map, listener)
                            }
                            override fun dismiss() {
                                // Closing the captcha only runs the caller's dismiss lambda. The
                                // listener is not notified.
                                dismiss.invoke()
                            }
                            override fun onError(errorCode: String, errorMsg: String) {
                                // The captcha's code and message are copied into a new
                                // BusinessResponse. With a null listener the error is dropped.
                                listener?.onFailure(BusinessResponse().also {
                                    it.errorCode = errorCode
                                    it.errorMsg = errorMsg
                                }, false, "")
                            }
                        }
                    )
                } else {
                    // Without captcha support a different request, sendMailCode, is made and no
                    // captcha data is sent.
                    business.sendMailCode(email, listener)
                }
            }

            override fun onError(errorCode: String, errorMsg: String) {
                listener?.onFailure(BusinessResponse().also {
                    it.errorCode = errorCode
                    it.errorMsg = errorMsg
                }, false, "")
            }
        })
    }

    override fun onDestroy() {
        business.onDestroy()
        CaptchaServiceManager.onDestroy()
    }
}
