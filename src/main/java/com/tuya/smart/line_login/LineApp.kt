/*
 * Routes the LINE login action to LineLoginActivity and starts it for a result with the caller's
 * request code; every other action is ignored.
 */
package com.tuya.smart.line_login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.tuya.smart.line_login.activity.LineLoginActivity

import com.calverex.smart.api.module.ModuleApp
import unnamed.LineRouteConstants

class LineApp : ModuleApp() {
    override fun route(context: Context?, action: String?, extras: Bundle?, requestCode: Int) {
        if (TextUtils.equals(LineRouteConstants.loginAction, action)) {
            val intent = Intent(context, LineLoginActivity::class.java)
            // The extras must be non-null and the context must be an Activity, or this call
            // throws.
            intent.putExtras(extras!!)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

}
