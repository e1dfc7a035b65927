package com.calverex.smart.social.auth.manager.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.tuya.smart.social.auth.manager.api.AuthStatusBean
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.api.UnAuthorizeBean

/**
 * The cloud calls of the third-party (social platform) authorisations the account has granted:
 * the authorised platforms, one platform's de-authorisation status and its de-authorisation, each
 * for the signed-in user and named by the platform's client type.
 */
class SocialAuthBusiness : Business() {

    fun getAuthorityPlatforms(listener: Business.ResultListener<ArrayList<AuthorityBean>>) {
        val params = ApiParams(API_PLATFORMS, "1.0")
        params.setSessionRequire(true)
        asyncArrayList(params, AuthorityBean::class.java, listener)
    }

    fun getAuthStatus(clientType: String, listener: Business.ResultListener<AuthStatusBean>) {
        val params = ApiParams(API_STATUS, "1.0")
        params.setSessionRequire(true)
        params.putPostData("clientType", clientType)
        asyncRequest(params, AuthStatusBean::class.java, listener)
    }

    fun deAuthorize(clientType: String, listener: Business.ResultListener<UnAuthorizeBean>) {
        val params = ApiParams(API_UNBIND, "1.0")
        params.setSessionRequire(true)
        params.putPostData("clientType", clientType)
        asyncRequest(params, UnAuthorizeBean::class.java, listener)
    }

    companion object {
        /** The authorised platforms' list, the one the speech skill's business also asks. */
        const val API_PLATFORMS = "thing.proxy.auth.manage.platforms"
        const val API_STATUS = "thing.proxy.auth.manage.status"
        const val API_UNBIND = "thing.proxy.auth.manage.unbind"
    }
}
