package com.tuya.smart.social.line_login

import android.app.Application
import com.calverex.sdk.core.AbstractComponentService
import com.tuya.smart.sociallogin_api.ITuyaLineLogin
import com.tuya.smart.sociallogin_api.ITuyaLineLoginPlugin
import unnamed.LineLoginManager

/**
 * Component entry point that hands out the shared LineLoginManager as the LINE login
 * implementation.
 */
class TuyaLineLoginPlugin : AbstractComponentService(), ITuyaLineLoginPlugin {
    override fun getLineLoginInstance(): ITuyaLineLogin {
        // Every call returns the same shared instance, not a new one.
        return LineLoginManager.getInstance()
    }

    /**
     * Declares no dependencies and does no setup at init.
     */
    override fun dependencies() {
    }

    override fun init(application: Application?) {
    }

}
