/*
 * Exposes social-platform authorisation calls (status, de-authorise, list of authorised platforms)
 * as a service over SocialAuthBusiness. Each call passes a listener to the business object and
 * converts its result for a ResultCallback; failures forward the response's error code and
 * message, which are null when the response itself is null. The business and speech-skill objects
 * are created in onCreate and released in onDestroy.
 */
package com.calverex.smart.social.auth.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.social.auth.manager.api.AbsSocialAuthManager
import com.tuya.smart.social.auth.manager.api.AuthStatusBean
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.api.ResultCallback
import com.tuya.smart.social.auth.manager.api.UnAuthorizeBean
import com.calverex.smart.social.auth.manager.business.SocialAuthBusiness
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class SocialAuthManagerService : AbsSocialAuthManager() {
    /**
     * Assigned in onCreate; any call made before it throws UninitializedPropertyAccessException.
     */
    lateinit var business: SocialAuthBusiness
    lateinit var speechSkillAuthManager: SpeechSkillAuthManager
    //获取授权状态
    override fun getPlatformsAuthStatus(clientType: String, cb: ResultCallback<Int>?) {
        L.i(TAG, "getPlatformsAuthStatus")
        business.getAuthStatus(clientType, object : Business.ResultListener<AuthStatusBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: AuthStatusBean?,
                apiName: String?
            ) {
                cb?.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: AuthStatusBean?,
                apiName: String?
            ) {
                // A missing bean or status is reported as 0.
                cb?.onSuccess(bizResult?.status ?: 0)
            }
        })
    }

    //取消授权
    override fun deAuthorizePlatform(clientType: String, cb: ResultCallback<Boolean>?) {
        L.i(TAG, "deAuthorizePlatform")
        business.deAuthorize(clientType,
            object : Business.ResultListener<UnAuthorizeBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: UnAuthorizeBean?,
                    apiName: String?
                ) {
                    cb?.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: UnAuthorizeBean?,
                    apiName: String?
                ) {
                    // A missing bean or unbound flag is reported as false.
                    cb?.onSuccess(bizResult?.unbound ?: false)
                }

            })
    }

    //获取已授权的平台
    override fun getAuthorityPlatforms(cb: ResultCallback<ArrayList<AuthorityBean>>?) {
        L.i(TAG, "getAuthorityPlatforms")
        // Uses the named listener class instead of an inline object; the callback is attached
        // before the request is handed to the business object.
        business.getAuthorityPlatforms(AuthorityPlatformsResultListener().also { it.callback = cb })
    }

    override fun onCreate() {
        business = SocialAuthBusiness()
        speechSkillAuthManager = SpeechSkillAuthManager()
    }

    /**
     * Both fields must have been set by onCreate, otherwise this throws as well.
     */
    override fun onDestroy() {
        business.onDestroy()
        speechSkillAuthManager.release()
    }

    companion object {
        private const val TAG = "SocialAuthManagerService"
    }
}
