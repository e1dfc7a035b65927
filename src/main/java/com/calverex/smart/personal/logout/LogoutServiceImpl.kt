/*
 * Logs the user out. It shows a progress indicator, resets two stored preferences, releases the
 * fingerprint plugin and signs out of Facebook where needed, then asks LoginHelper to end the
 * session. These local steps run synchronously before the network call. The progress indicator is
 * hidden in both callbacks. Only success clears user data, closes the hosting activity and
 * restarts the login event flow.
 */
package com.calverex.smart.personal.logout

import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.personal.proxy.UserProxy
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.social.login_base.keyutils.FacebookLoginKeyUtils
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.utils.LoginHelper

@ThingService
class LogoutServiceImpl : AbsLogoutService() {

    override fun logout(context: Context) {
        ProgressUtils.showLoading(context)
        PreferencesUtil.set("user_agree_terms", false)
        PreferencesUtil.set("key_speech_websocket_url","")
        var user: User? = null
        // The fingerprint plugin is released first, then given the current user only when
        // fingerprint login is enabled; if the service is absent, this whole step is skipped.
        MicroContext.findServiceByInterface<FingerService>(FingerService::class.java.name)
            ?.let {
                it.getFingerPlugin().release()
                user = UserProxy.getUserModel()?.user
                if (it.getFingerPlugin().isFingerLoginEnabled()) {
                    user?.let { u ->
                        it.getFingerPlugin().updateUser(u)
                    }
                }
            }
        var thingUser = UserProxy.getUserModel()?.user
        thingUser?.let {
            val socialLoginPlugin = SocialLoginPluginManager.getFacebookLogin()
            if (socialLoginPlugin != null) {
                // Facebook sign-out happens only when the plugin exists and either regFrom is 5 or
                // FacebookLoginKeyUtils.hasKey() returns false.
                if (it.regFrom == 5 || !FacebookLoginKeyUtils.hasKey()) {
                    socialLoginPlugin.logout()
                }
            }
        }
        LoginHelper.logout(object : ILogoutCallback {
            override fun onError(errorCode: String, errorMsg: String) {
                ProgressUtils.hideLoading()
                // On failure the session and local user data are left as they were; only the error
                // is handed to the shared handler.
                NetworkErrorHandler.handleError(context, errorCode, errorMsg)
            }

            override fun onSuccess() {
                ProgressUtils.hideLoading()
                LoginHelper.clearUserData(context)
                // If the context resolves to no activity, nothing is finished; the login event
                // service is still restarted with the application context.
                context.resolveActivity()?.finish()
                serviceOf<AbsLoginEventService>()?.let {
                    it.onLoginStart(ThingSdk.getApplication())
                    it.onLoginInit(ThingSdk.getApplication(), null)
                }
            }
        })
    }

    companion object {

    }
}
