/*
 * Looks up the user plugin through PluginManager and returns its user instance, or null when no
 * plugin is found.
 */
package com.calverex.smart.personal.cloud.project.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {

    @JvmStatic
    fun getUser(): IThingUser? {
        val plugin = PluginManager.service(IThingUserPlugin::class.java)
        return plugin?.getUserInstance()
    }
}
