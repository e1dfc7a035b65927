package com.calverex.smart.personal.account.security.plug

import android.app.Activity
import android.content.Intent
import com.calverex.smart.login.R
import com.calverex.stencil.utils.ActivityUtils
import com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity

/**
 * The account's phone and email pages, which the newest app opens in its Flutter module (not in
 * this program): here they are the sign-in module's native pages, the change's entry page and the
 * bind page.
 */
object FlutterRoute {
    fun openChangeAccount(activity: Activity, isMobile: Boolean) {
        val intent = Intent(activity, ChangePhoneOrEmailNumberActivity::class.java)
        intent.putExtra("is_change_phone_type", isMobile)
        ActivityUtils.startActivity(activity, intent, 0, false)
    }

    fun openBindAccount(activity: Activity, isMobile: Boolean, account: String?) {
        val intent = Intent(activity, SmsLoginPhoneBindActivity::class.java)
        intent.putExtra("phoneOrEmailType", activity.getString(if (isMobile) R.string.login_phone else R.string.login_email))
        ActivityUtils.startActivity(activity, intent, 0, false)
    }
}
