/*
 * Starts linking the app account with Alexa or Google. It looks up the matching service through
 * MicroServiceManager, asks that service for link details, and then opens either an in-app route
 * or a web page. Each bind method reports through the callback: onSuccess(true) when the dedicated
 * link or route was opened, onSuccess(false) when it fell back to the web page, and onError with
 * the service's own code and message. A single shared instance is reached through getInstance.
 */
package com.calverex.smart.bind

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.bind.api.IThingSocialLoginBindManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.calverex.smart.social.auth.manager.api.alexa.IThingAlexaSupport
import com.calverex.smart.social.auth.manager.api.alexa.IThingAmazonLogin
import com.calverex.smart.social.auth.manager.api.bean.AlexaBindResultBean
import com.calverex.smart.social.auth.manager.api.bean.GoogleDpLinkBean
import com.calverex.smart.social.auth.manager.api.google.GoogleFlipService
import com.calverex.smart.social.auth.manager.api.google.IThingGoogleFlipDpLink

class ThingSocialLoginBindManager : IThingSocialLoginBindManager {
    override fun alexaBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>) {
        // If the lookup returns null or an object of another type, this cast throws before any
        // callback is invoked.
        val amazonLinkService : AmazonLinkService = MicroServiceManager.getInstance().findServiceByInterface(AmazonLinkService::class.java.name) as AmazonLinkService
        val loginService: IThingAmazonLogin = amazonLinkService.amazonLoginInstance
        loginService.queryAlexaSupport(mActivity, object : IThingAlexaSupport {
            override fun onResult(bindResult: AlexaBindResultBean) {
                // The app account link path reports true and the web fallback reports false.
                // Either way, success is reported as soon as the page is opened, without waiting
                // for the user to finish linking.
                if (bindResult.isAppAccountLink()) {
                    loginService.openAppAccountLink(mActivity, bindResult.getDefaultUrl(), "")
                    (callback as IThingResultCallback<Boolean?>).onSuccess(true)
                } else {
                    openWebUrl(mActivity, bindResult.getDefaultUrl())
                    (callback as IThingResultCallback<Boolean?>).onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    override fun googleBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>) {
        val google : GoogleFlipService = MicroServiceManager.getInstance().findServiceByInterface(GoogleFlipService::class.java.name) as GoogleFlipService
        google.queryGoogleDpLink(object : IThingGoogleFlipDpLink {
            override fun onResult(googleFlipAuthCodeBean: GoogleDpLinkBean) {
                // Deep-link support chooses between in-app routing and the web page. Within deep
                // linking, isBind chooses the bind route, which also carries the skill name, or
                // the unbind route.
                if (googleFlipAuthCodeBean.isSupportDeepLink()) {
                    if (googleFlipAuthCodeBean.isBind()) {
                        val bundle: Bundle = Bundle()
                        bundle.putString("dp_link", googleFlipAuthCodeBean.getLinkUrl())
                        bundle.putString("other_link", googleFlipAuthCodeBean.getDefaultUrl())
                        bundle.putString("skill", googleFlipAuthCodeBean.getSkillName())
                        UrlRouter.open(mActivity, "fenriRa://bind_google", bundle)
                    } else {
                        val bundle : Bundle = Bundle()
                        bundle.putString("dp_link", googleFlipAuthCodeBean.getLinkUrl())
                        bundle.putString("other_link", googleFlipAuthCodeBean.getDefaultUrl())
                        UrlRouter.open(mActivity, "fenriRa://unbind_google", bundle)
                    }
                    // Reported right after routing, whichever of the two routes was opened.
                    callback.onSuccess(true)
                } else {
                    openWebUrl(mActivity, googleFlipAuthCodeBean.getDefaultUrl())
                    callback.onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * Puts the url under the "Uri" key and executes the "thingweb" route. The activity may be
     * null, as the parameter type allows.
     */
    private fun openWebUrl(activity: Activity?, url: String) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "thingweb", bundle))
    }

    companion object {
        /**
         * Created eagerly when the companion is initialized and shared by every caller of
         * getInstance.
         */
        private val INSTANCE = ThingSocialLoginBindManager()

        fun getInstance() = INSTANCE
    }
}
