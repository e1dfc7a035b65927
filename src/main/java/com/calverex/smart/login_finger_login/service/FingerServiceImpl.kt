/*
 * Concrete FingerService that returns whatever FingerPlugin.getFingerPlugin() supplies, with no
 * caching or checks of its own.
 */
package com.calverex.smart.login_finger_login.service

import com.calverex.smart.login_finger_login.plugin.FingerPlugin
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class FingerServiceImpl : FingerService() {
    /**
     * Delegates on every call, so any reuse of the plugin depends on FingerPlugin.
     */
    override fun getFingerPlugin(): IFingerPlugin {
        return FingerPlugin.getFingerPlugin()
    }
}
