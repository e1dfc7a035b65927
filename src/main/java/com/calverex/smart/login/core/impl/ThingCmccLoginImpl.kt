/*
 * Wraps operator one-click sign-in. Enablement, the token fetch, the network type, the auth page
 * theme and closing the page go to the SSO service, while silent sign-in and teardown go to the
 * sign-in API. The SSO service is looked up on every access, the sign-in API only once at
 * construction.
 */
package com.calverex.smart.login.core.impl

import android.app.Application
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.cmccsso.api.AbsCmccSsoService
import com.calverex.smart.cmccsso.api.CmccGetTokenListener
import com.calverex.smart.cmccsso.bean.NetworkTypeBean
import com.calverex.smart.login.core.api.IThingCmccLogin
import com.calverex.smart.login.skt.api.IThingCmccLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.cmic.sso.sdk.AuthThemeConfig

/**
 * Operator one-click sign-in: the operator's SDK through AbsCmccSsoService, with the app key and
 * secret that the pack configuration binds (simAppKey, simAppSecret); the silent sign-in goes
 * through the sign-in API that ISktLoginApiService hands out.
 */
internal class ThingCmccLoginImpl : IThingCmccLogin {
    private val application: Application = ThingSdk.getApplication()
    private val cmccLoginApi: IThingCmccLoginApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getCmccLoginApi()
    /**
     * A getter rather than a stored value, so each use asks MicroContext again and sees a service
     * registered after construction.
     */
    private val ssoService: AbsCmccSsoService?
        get() = MicroContext.getService(AbsCmccSsoService::class.java.name) as AbsCmccSsoService?

    private fun appKey(): String? = PackConfig.getString("simAppKey", null)

    private fun appSecret(): String? = PackConfig.getString("simAppSecret", null)

    /**
     * True only when the SSO service exists and both pack values are non-empty. A missing value
     * reads as null, which TextUtils.isEmpty treats as empty.
     */
    override fun isCmccLoginEnabled(): Boolean =
        ssoService != null && !TextUtils.isEmpty(appKey()) && !TextUtils.isEmpty(appSecret())

    override fun getToken(cmccGetTokenListener: CmccGetTokenListener) {
        // When sign-in is not enabled, nothing is called and the listener is never told.
        if (isCmccLoginEnabled()) {
            ssoService?.getToken(appKey()!!, appSecret()!!, cmccGetTokenListener)
        }
    }

    /**
     * Null when no SSO service is registered.
     */
    override fun getNetworkType(): NetworkTypeBean? = ssoService?.getNetworkInfo(application)

    override fun setAuthThemeConfig(builder: AuthThemeConfig.Builder) {
        ssoService?.setAuthTheme(builder)
    }

    override fun release() {
        ssoService?.quitAuthPage()
    }

    /**
     * Reports ThingLoginSdkNotImplementException on onError when the sign-in API was absent at
     * construction.
     */
    override fun silentCmccLogin(callback: ILoginSdkCallback<Boolean>?) {
        cmccLoginApi?.silentCmccLogin(callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        cmccLoginApi?.onDestroy()
    }
}
