/*
 * Registers a component service whose init and dependencies do nothing. getLineLoginInstance
 * returns the ThingLineLoginManager singleton, so every caller shares its stored login state.
 */
package com.calverex.smart.social.line_login

import android.app.Application
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService
import com.calverex.smart.sociallogin_api.IThingLineLogin
import com.calverex.smart.sociallogin_api.IThingLineLoginPlugin

/**
 *    描述：line申请的插件
 */
@ThingComponentsService
class ThingLineLoginPlugin : AbstractComponentService(), IThingLineLoginPlugin {

    override fun init(application: Application?) {

    }

    override fun getLineLoginInstance(): IThingLineLogin {
        return ThingLineLoginManager.getInstance()
    }

    override fun dependencies() {

    }


}
