/*
 * Switches a language debug mode on or off. When it is on, the network layer's language-debug flag
 * is set and a floating window shows on the current activity. When it is off, the flag is cleared
 * and the window destroyed. init runs once: it registers activity lifecycle tracking and, for a
 * logged-in user, refreshes the user info before applying the mode. Pipeline tasks call
 * enableDebugMode and disableDebugMode on login and logout.
 */
package com.calverex.smart.language.debug.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.language.debug.tool.manager.ActivityLifeManager
import com.calverex.smart.language.debug.tool.manager.FloatWindowManager
import com.calverex.smart.language.debug.tool.manager.WindowStatusLifecycleListener
import com.calverex.smart.sdk.api.IResultCallback

/**
 * 调试工具
 */
object LangDebugTool {

    /**
     * Guards init so that later calls do nothing.
     */
    private var init: Boolean = false

    @SuppressLint("StaticFieldLeak")
    private var debugStatusService: AbsLanguageDebugStatusService? = null
    fun init(app: Application) {

        if (init) {
            return
        }

        init = true
        updateUserInfo()
        ActivityLifeManager.getInstance().register(app)

        //window生命周期
        ActivityLifeManager.getInstance().addLifeEvent(WindowStatusLifecycleListener.getInstance())
    }

    /**
     * Only stored and returned here; nothing in this object sets it.
     */
    private var debugWindowShown: Boolean = false

    fun setDebugWindowShown(show: Boolean) {
        this.debugWindowShown = show
    }

    fun isDebugWindowShown(): Boolean {
        return debugWindowShown
    }

    fun isDebugMode(): Boolean {
        // Cached once found; while the lookup returns null it is retried on each call and the mode
        // reads as false.
        if (debugStatusService == null) {
            debugStatusService =
                MicroContext.getServiceManager()
                    .findServiceByInterface(AbsLanguageDebugStatusService::class.java.name)
        }
        val debugMode = debugStatusService?.run {
            L.i("LangDebugTool", "isDebugMode:" + isDebugEnabled())
            isDebugEnabled()
        } ?: false
        return debugMode
    }


    private fun updateUserInfo() {
        val userCoreManager =
            PluginManager.service(IThingUserAggregationPlugin::class.java)?.userCoreManager
        // Runs only for a logged-in user; success applies the mode, and errors are ignored.
        if (userCoreManager?.isLogin == true) {
            ThingHomeSdk.getUserInstance()
                ?.updateUserInfo(object : IResultCallback {
                    override fun onError(code: String?, error: String?) {}

                    override fun onSuccess() {
                        enableDebugMode()
                    }
                })
        }
    }

    fun enableDebugMode() {

        // When the mode is off, this call switches the flag and window off instead.
        if (!isDebugMode()) {
            disableDebugMode()
            return
        }
        FenriRaNetWork.setLangDebug(true)
        // With no current activity, only the network flag is set and no window appears.
        ActivityLifeManager.getInstance().getCurrentActivity()?.run {
            FloatWindowManager.getInstance().init(this)
            FloatWindowManager.getInstance().showFloatView()
        }

    }

    fun disableDebugMode() {
        FenriRaNetWork.setLangDebug(false)
        FloatWindowManager.getInstance().destroy()
    }


}
