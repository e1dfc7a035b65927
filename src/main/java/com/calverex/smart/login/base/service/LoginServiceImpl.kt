/*
 * Picks the log-off screen for the signed-in user and opens it through ActivityUtils. startLogoff
 * gets an Activity from the given context, either directly or from one ContextWrapper's base
 * context. It reads the current user from UserProxy and returns without opening anything if the
 * activity, the user or the user bean is missing. An email account opens LogoffUserActivity. A
 * mobile account opens the same screen when CheckUtils accepts its phone code, and otherwise the
 * "passwordSet" extra picks the screen. An account with neither opens LogoffOtherUserActivity.
 * prepare does nothing.
 */
package com.calverex.smart.login.base.service

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.calverex.smart.api.loginapi.LoginService
import com.calverex.smart.login.base.activity.LogoffOtherUserActivity
import com.calverex.smart.login.base.activity.LogoffUserActivity
import com.tuya.smart.login.base.activity.LogoffUserPasswordInputActivity
import com.calverex.smart.login.base.utils.CheckUtils
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.ActivityUtils

@ThingService
class LoginServiceImpl : LoginService() {

    override fun startLogoff(context: Context?) {
        // Only one layer of ContextWrapper is unwrapped, so a null context or one wrapped twice
        // ends the call here.
        val activity = context as? Activity ?: (context as? ContextWrapper)?.baseContext as? Activity ?: return
        val user = UserProxy.getUserInstance() ?: return
        val userBean = user.user ?: return
        // Email is checked before mobile, so an account with both is logged off as an email
        // account with isPhoneType false.
        if (!userBean.email.isNullOrEmpty()) {
            val intent = Intent(context, LogoffUserActivity::class.java)
            intent.putExtra("isPhoneType", false)
            intent.putExtra("username", userBean.email)
            // The email branch still passes the country code, taken from the user's phone code
            // field.
            intent.putExtra("countryCode", userBean.phoneCode)
            ActivityUtils.startActivity(activity, intent, 0, false)
        } else if (!userBean.mobile.isNullOrEmpty()) {
            if (CheckUtils.isSupportedPhoneCode(context, userBean.phoneCode)) {
                val intent = Intent(context, LogoffUserActivity::class.java)
                intent.putExtra("isPhoneType", true)
                intent.putExtra("username", userBean.mobile)
                intent.putExtra("countryCode", userBean.phoneCode)
                ActivityUtils.startActivity(activity, intent, 0, false)
            } else {
                // For an unsupported phone code the "passwordSet" extra picks the screen; when the
                // key is absent, the other-user screen opens.
                val map: Map<String, Any> = userBean.extras
                if (map.containsKey("passwordSet")) {
                    val passwordSet = map["passwordSet"] as Int
                    // Only the integer 0 opens the other-user screen; e.g. 1 opens password input
                    // with the mobile number and phone code.
                    if (passwordSet == 0) {
                        val intent = Intent(context, LogoffOtherUserActivity::class.java)
                        ActivityUtils.startActivity(activity, intent, 0, false)
                    } else {
                        val intent = Intent(context, LogoffUserPasswordInputActivity::class.java)
                        intent.putExtra("isPhoneType", true)
                        intent.putExtra("IS_FROM_CHANGE_USER", false)
                        intent.putExtra("username", userBean.mobile)
                        intent.putExtra("countryCode", userBean.phoneCode)
                        ActivityUtils.startActivity(activity, intent, 0, false)
                    }
                } else {
                    val intent = Intent(context, LogoffOtherUserActivity::class.java)
                    ActivityUtils.startActivity(activity, intent, 0, false)
                }
            }
        } else {
            // Reached when both email and mobile are null or empty; this screen gets no username
            // or country code extras.
            val intent = Intent(
                context,
                LogoffOtherUserActivity::class.java
            )
            ActivityUtils.startActivity(activity, intent, 0, false)
        }
    }

    override fun prepare(context: Context?) {

    }

}
