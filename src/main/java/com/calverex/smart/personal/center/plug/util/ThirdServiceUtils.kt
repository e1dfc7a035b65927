/*
 * Routes the personal center's service entries through UrlRouter to the login page, a mini-app, a
 * web page or the more-services page. Login state and the login page come from the
 * AbsLoginPlugService that MicroContext's service manager looks up by class name. jumpThirdService
 * picks between openWebUrl and the mini-app route from a SingleServiceBean's fields, and
 * jumpMoreService picks by the active flag and then by the speech skill manager; the object holds
 * no state.
 */
package com.calverex.smart.personal.center.plug.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager

object ThirdServiceUtils {
    /**
     * Does nothing when no login service is registered.
     */
    fun openLogin(context: Context) {
        (MicroContext.getServiceManager().getService(AbsLoginPlugService::class.java.name)
                as AbsLoginPlugService?)?.startLoginPage(
            context
        )
    }

    fun isLoggedIn(): Boolean {
        // A missing service ends in the elvis branch, so no registered service reads as logged
        // out.
        return (MicroContext.getServiceManager().getService(AbsLoginPlugService::class.java.name)
                as AbsLoginPlugService?)?.isLoggedIn()
            ?: return false
    }

    fun jumpMoreService(isActiveService: Boolean?, context: Context) {
        // Both null and false take the else branch.
        if (isActiveService == true) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(context, "miniApp")
                    .putString("url", "godzilla://tyhtutw16qihykz97n")
            )
        } else {
            // The more-services link opens only when dealWithOpenSkillListPage returns false.
            if (!SpeechSkillAuthManager().dealWithOpenSkillListPage(context)) {
                // The link bean is looked up under MORE_SERVICE, with the router-built
                // more_service url passed as the second argument.
                val bean = PersonalCore.getLinkBean(
                    PersonalLinkConfig.MORE_SERVICE,
                    RouterConstants.buildUrl("more_service")
                )
                val bundle = Bundle()
                bundle.putInt("extra_service_type", 1)
                UrlRouter.openUrl(context, bean.link, bundle)
            }
        }
    }

    fun jumpThirdService(bean: SingleServiceBean, context: Context) {
        L.i("ThirdServiceUtils", "jumpThirdService: " + bean.widgetUrl)
        // url wins over widgetUrl when both are set; TextUtils.isEmpty counts null as empty, so a
        // bean with neither field set only logs an error.
        if (!TextUtils.isEmpty(bean.url)) {
            // A Context that is not an Activity is passed on as null.
            openWebUrl(context as? Activity, bean.url)
        } else if (!TextUtils.isEmpty(bean.widgetUrl)) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(context, "miniApp")
                    .putString("url", bean.widgetUrl)
            )
        } else {
            L.e(
                "ThirdServiceUtils",
                "jumpThirdService: url is empty bean = $bean"
            )
        }
    }

    fun openWebUrl(activity: Activity?, url: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(
            UrlRouter.makeBundleBuilder(
                activity,
                "thingweb", bundle
            )
        )
    }
}
