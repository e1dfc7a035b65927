/*
 * Routes the de-authorise navigation request for a platform. Only target
 * SocialAuthManagerAppAction with action gotoDeAuthorize does anything: it reads an
 * AuthPlatFormsBean from the bundle, lets SpeechSkillAuthManager handle the bean's widget URL
 * first, and opens DeAuthorizeActivity only when that call returns false and the context is an
 * Activity.
 */
package com.calverex.smart.social.auth.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.module.ModuleApp
import com.tuya.smart.social.auth.manager.ui.DeAuthorizeActivity
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class SocialAuthManagerApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        when (target) {
            "SocialAuthManagerAppAction" -> {
                val action = bundle?.getString("action")
                when (action) {
                    "gotoDeAuthorize" -> {
                        val intent = Intent(context, DeAuthorizeActivity::class.java)
                        val bean = bundle?.getParcelable<AuthPlatFormsBean>("authority_bean")
                        bean?.let {
                            //先尝试用插件的解绑流程，如果拦截成功则不用显示原生代码写的UI
                            val interceptted = SpeechSkillAuthManager().dealWithDeAuthorize(context, bean.getWidgetUrl())
                            if (!interceptted) {
                                // The same bean is handed on to DeAuthorizeActivity under the key
                                // it was read from.
                                intent.putExtra("authority_bean",bean)
                                // With a non-Activity context, such as the application, no screen
                                // is opened at all, since startActivityForResult and
                                // overridePendingTransition are Activity methods.
                                if (context is Activity) {
                                    // A negative requestCode starts the screen without waiting
                                    // for a result.
                                    if (requestCode >= 0) {
                                        context.startActivityForResult(intent, requestCode)
                                    } else {
                                        context.startActivity(intent)
                                    }
                                    L.i("SocialAuthManagerApp", "context instanceOf Activity.")
                                    // The transition must follow the start call, as it applies to
                                    // the activity switch just requested.
                                    context.overridePendingTransition(
                                        com.calverex.smart.base.R.anim.n,
                                        com.calverex.smart.base.R.anim.q
                                    )
                                }
                            }
                        }//bundle or bean is null ; Do nothing.
                    }

                    else -> {
                        //Do nothing. Do not support this action.
                    }
                }
            }

            else -> {
                //Do nothing.
            }
        }
    }
    companion object
}
