/*
 * Exposes the user plugin's user instance, resolved once.
 */
package com.calverex.smart.login.core.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {
    /**
     * Read once at object initialisation; a null result is kept, never re-queried.
     */
    private val userInstance: IThingUser? =
        PluginManager.service<IThingUserPlugin>(IThingUserPlugin::class.java)?.getUserInstance()

    @JvmStatic
    fun getUserInstance(): IThingUser? = userInstance
}
