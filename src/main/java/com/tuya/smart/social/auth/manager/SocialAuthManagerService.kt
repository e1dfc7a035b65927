package com.tuya.smart.social.auth.manager

import com.tuya.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.social.auth.manager.api.AbsSocialAuthManager
import com.tuya.smart.social.auth.manager.api.AuthStatusBean
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.api.ResultCallback
import com.tuya.smart.social.auth.manager.api.UnAuthorizeBean
import unnamed.AuthBusiness

/**
 * Wraps AuthBusiness; onCreate must run before any query, since business is lateinit and throws if
 * read earlier.
 */
class SocialAuthManagerService : AbsSocialAuthManager() {
    override fun getPlatformsAuthStatus(clientType: String, cb: ResultCallback<Int>?) {
        L.i(TAG, "getPlatformsAuthStatus")
        business.queryAuthStatus(clientType, AuthStatusListener(cb))
    }

    override fun deAuthorizePlatform(clientType: String, cb: ResultCallback<Boolean>?) {
        L.i(TAG, "deAuthorizePlatform")
        business.deAuthorize(clientType, UnAuthorizeListener(cb))
    }

    override fun onCreate() {
        business = AuthBusiness()
    }

    /**
     * Releases the business object; calls made after this depend on AuthBusiness.
     */
    override fun onDestroy() {
        business.onDestroy()
    }

    override fun getAuthorityPlatforms(cb: ResultCallback<ArrayList<AuthorityBean>>?) {
        L.i(TAG, "getAuthorityPlatforms")
        business.queryAuthorityPlatforms(AuthorityListener(cb))
    }

    lateinit var business: AuthBusiness


    /**
     * Failure passes the response's error code and message, both null when the response is null.
     */
    private class UnAuthorizeListener(val callback: ResultCallback<Boolean>?) : Business.ResultListener<UnAuthorizeBean> {
        override fun onFailure(response: BusinessResponse?, bean: UnAuthorizeBean?, s: String?) {
            callback?.onFailure(response?.errorCode,response?.errorMsg)
        }

        override fun onSuccess(response: BusinessResponse?, bean: UnAuthorizeBean?, s: String?) {
            // A missing bean or unbound flag reports false, the same as not unbound.
            callback?.onSuccess(bean?.unbound ?: false)
        }
    }

    private class AuthorityListener(val callback: ResultCallback<ArrayList<AuthorityBean>>?) : Business.ResultListener<ArrayList<AuthorityBean>> {
        override fun onFailure(response: BusinessResponse?, list: ArrayList<AuthorityBean>?, s: String?) {
            callback?.onFailure(response?.errorCode,response?.errorMsg)
        }

        override fun onSuccess(response: BusinessResponse?, list: ArrayList<AuthorityBean>, s: String?) {
            // Passes the list through unchanged; the callback receives whatever the network layer
            // gives.
            callback?.onSuccess(list)
        }
    }

    private class AuthStatusListener(val callback: ResultCallback<Int>?) : Business.ResultListener<AuthStatusBean> {
        override fun onFailure(response: BusinessResponse?, bean: AuthStatusBean?, s: String?) {
            callback?.onFailure(response?.errorCode,response?.errorMsg)
        }

        override fun onSuccess(response: BusinessResponse?, bean: AuthStatusBean?, s: String?) {
            // A missing bean or status reports 0, matching AuthStatusBean.UN_AUTH.
            callback?.onSuccess(bean?.status ?: 0)
        }
    }

    companion object {
        private const val TAG = "SocialAuthManagerService"
    }
}
