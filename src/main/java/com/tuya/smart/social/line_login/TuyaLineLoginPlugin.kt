/*
 * Exposes the LINE login implementation to the component service framework by returning
 * LineLoginManager's instance each time it is requested.
 */
package com.tuya.smart.social.line_login

import android.app.Application
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.sociallogin_api.IThingLineLogin
import com.calverex.smart.sociallogin_api.IThingLineLoginPlugin
import com.calverex.smart.sociallogin_api.IThingLineLogin
import com.calverex.smart.sociallogin_api.IThingLineLoginPlugin
import unnamed.LineLoginManager

class TuyaLineLoginPlugin : AbstractComponentService(), IThingLineLoginPlugin {
    override fun getLineLoginInstance(): IThingLineLogin {
        return LineLoginManager.getInstance()
    }

    /**
     * No dependencies or init work, so getLineLoginInstance needs no prior setup here.
     */
    override fun dependencies() {
    }

    override fun init(application: Application?) {
    }

}
