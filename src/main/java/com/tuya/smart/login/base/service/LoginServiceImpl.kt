/*
 * Implements LoginService so that login does nothing and addLoginListener reads the signed-in user
 * from ThingHomeSdk and starts the matching logoff screen. An email account goes to
 * LogoffUserActivity as non-phone type, and a mobile account with a supported phone code goes
 * there as phone type. Other mobile accounts reach the password input screen only when the user's
 * extras hold a nonzero passwordSet, and LogoffOtherUserActivity otherwise. With no user, nothing
 * starts.
 */
package com.tuya.smart.login.base.service

import android.content.Context
import android.content.Intent

import com.tuya.smart.api.loginapi.LoginService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.base.activity.LogoffOtherUserActivity
import com.calverex.smart.login.base.activity.LogoffUserActivity
import com.tuya.smart.login.base.activity.LogoffUserPasswordInputActivity

import com.calverex.smart.jsbridge.runtime.HybridContext
import com.calverex.stencil.utils.ActivityUtils
import unnamed.PhoneUtils

open class LoginServiceImpl : LoginService() {

    override fun login(context: Context?) {
    }

    // Opens the logoff screen that fits the current account type
    override fun addLoginListener(context: HybridContext?) {
        var user = ThingHomeSdk.getUserInstance().user;
        user?.let {
            // Email is checked first, so an account with both email and mobile is handled as an
            // email account, with countryCode still taken from phoneCode.
            if (!it.email.isNullOrEmpty()) {
                val intent = Intent(context, LogoffUserActivity::class.java)
                intent.putExtra("isPhoneType", false)
                intent.putExtra("username", user.email)
                intent.putExtra("countryCode", user.phoneCode)
                ActivityUtils.startActivity(context?.getActivity(), intent, 0, false)
            } else {
                if (!user.mobile.isNullOrEmpty()) {
                    if (PhoneUtils.isSupportedPhoneCode(context, user.phoneCode)) {
                        val intent = Intent(context, LogoffUserActivity::class.java)
                        intent.putExtra("isPhoneType", true)
                        intent.putExtra("username", user.mobile)
                        intent.putExtra("countryCode", user.phoneCode)
                        ActivityUtils.startActivity(context?.getActivity(), intent, 0, false)
                    } else {
                        if (user.extras.containsKey("passwordSet")) {
                            // The value is cast to Int, so a stored value of any other type, or
                            // null, throws here. A stored 0 goes to LogoffOtherUserActivity and
                            // any other Int goes to the password screen.
                            if ((user.extras.get("passwordSet") as Int) == 0) {
                                val intent = Intent(context, LogoffOtherUserActivity::class.java)
                                ActivityUtils.startActivity(context?.getActivity(), intent, 0, false)
                            } else {
                                val intent = Intent(context, LogoffUserPasswordInputActivity::class.java)
                                intent.putExtra("isPhoneType", true)
                                intent.putExtra("IS_FROM_CHANGE_USER", false)
                                intent.putExtra("username", user.mobile)
                                intent.putExtra("countryCode", user.phoneCode)
                                ActivityUtils.startActivity(context?.getActivity(), intent, 0, false)
                            }
                        } else {
                            // Without the passwordSet key the fallback is LogoffOtherUserActivity.
                            val intent = Intent(context, LogoffOtherUserActivity::class.java)
                            ActivityUtils.startActivity(context?.getActivity(), intent, 0, false)
                        }
                    }
                } else {
                    // A user with neither email nor mobile also ends on LogoffOtherUserActivity.
                    val intent = Intent(context, LogoffOtherUserActivity::class.java)
                    ActivityUtils.startActivity(context?.getActivity(), intent, 0, false)
                }
            }
        }
    }
}
