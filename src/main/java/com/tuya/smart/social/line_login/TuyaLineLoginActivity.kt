/*
 * Order matters here: onCreate stores the platform key before starting authorization, every
 * activity result goes to the same manager, and onDestroy clears it. Resources come from the
 * DynamicResource-wrapped base context.
 */
package com.tuya.smart.social.line_login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.social.line_login.ThingLineLoginManager

/**
 * Host activity for the LINE sign-in flow; the shared ThingLineLoginManager instance does the work and
 * this class only forwards lifecycle events to it.
 */
class TuyaLineLoginActivity: Activity() {
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing filters on requestCode or resultCode here, so every result is handed to the
        // manager.
        ThingLineLoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThingSecurityPreferenceGlobalUtil.set("platform_key", "social_line")
        ThingLineLoginManager.getInstance().launchLineAuth(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including recreation after a configuration change, and the
        // new onCreate then launches authorization again.
        ThingLineLoginManager.getInstance().clearInstance()
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase))
    }

    /**
     * Returns the wrapped context's resources, so lookups go through the DynamicResource wrapper
     * set in attachBaseContext.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

}
