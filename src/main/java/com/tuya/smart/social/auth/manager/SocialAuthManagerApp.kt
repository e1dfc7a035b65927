/*
 * Opens DeAuthorizeActivity when the target is "SocialAuthManagerAppAction" and the bundle's
 * action is "gotoDeAuthorize". The AuthorityBean in the bundle under "authority_bean" is passed on
 * under the same key. Any other target or action, a missing bean, or a context that is not an
 * Activity means nothing is started.
 */
package com.tuya.smart.social.auth.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.ui.DeAuthorizeActivity
import com.calverex.smart.api.module.ModuleApp
import unnamed.AnimRes

class SocialAuthManagerApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        if ("SocialAuthManagerAppAction" == target) {
            val action = bundle?.getString("action")
            if ("gotoDeAuthorize" == action) {
                val intent =
                    Intent(context, DeAuthorizeActivity::class.java)
                // The elvis return exits before anything is started, so a null bundle or an absent
                // bean means no navigation.
                val authorityBean: AuthorityBean = bundle?.getParcelable<AuthorityBean>("authority_bean") ?: return
                intent.putExtra("authority_bean", authorityBean)
                if (context is Activity) {
                    // A negative requestCode starts the screen without waiting for a result.
                    if (requestCode >= 0) {
                        context.startActivityForResult(intent, requestCode)
                    } else {
                        context.startActivity(intent)
                    }
                    L.i(TAG, "context instanceOf Activity.")
                    // This runs after either start call, so the slide animation applies whether or
                    // not a result is awaited.
                    context.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SocialAuthManagerApp"
    }
}
