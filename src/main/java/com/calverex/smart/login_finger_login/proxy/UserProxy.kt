/*
 * Looks up the user plugin once, when the object is first used, and keeps its user instance; the
 * instance stays null if no plugin was found.
 */
package com.calverex.smart.login_finger_login.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {

    private val userInstance: IThingUser?

    init {
        val plugin = PluginManager.service(IThingUserPlugin::class.java)
        userInstance = plugin?.userInstance
    }

    @JvmStatic
    fun getUserInstance(): IThingUser? {
        return userInstance
    }
}
