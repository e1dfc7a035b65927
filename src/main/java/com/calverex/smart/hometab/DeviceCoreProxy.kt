/*
 * Forwards login, version-check and upgrade calls to the user instance of IThingUserPlugin. The
 * plugin is looked up from PluginManager only on first use and then reused, while the user
 * instance is fetched from it again on each call.
 */
package com.calverex.smart.hometab

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser

class DeviceCoreProxy {

    /**
     * The lookup is deferred and synchronized by Kotlin's default lazy mode, so constructing the
     * proxy does not touch PluginManager.
     */
    private val userPluginLazy: Lazy<IThingUserPlugin> = lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }

    private val userPlugin: IThingUserPlugin
        get() {
            return userPluginLazy.value
        }

    private val userInstance: IThingUser
        get() {
            return userPlugin.userInstance
        }

    fun isLogin2(): Boolean {
        return userInstance.isLogin
    }

    /**
     * 检查版本更新是否需要更新
     */
    fun hasVersionUpgrade(): Boolean {
        return userInstance.checkVersionUpgrade()
    }

    fun upgradeVersion2(callback: IResultCallback) {
        userInstance.upgradeVersion(callback)
    }
}
