/*
 * Forwards calls from integrating SDKs to the AppStartupTracker singleton, offering both a direct
 * read of startup timing and registration of IAppStartupCallback listeners.
 */
package com.tuya.smart.apm.app

import androidx.annotation.Keep

import unnamed.AppStartupTracker

/**
 * App启动耗时管理管理-外部 SDK 调用
 *
 */
@Keep
object AppStartupMonitorManager {
    /**
     * 拉取 App 启动时耗时
     */
    @JvmStatic
    fun getAppStartupInfo() = AppStartupTracker.getInstance().getStartupInfo()

    /**
     * 监听拉取 App启动时耗时
     * @param callback
     */
    @JvmStatic
    fun registerAppStartupInfoCallback(callback: IAppStartupCallback) {
        AppStartupTracker.getInstance().register(callback)
    }

    /**
     * 移除监听App启动时耗时
     * @param callback
     */

    @JvmStatic
    fun unRegisterAppStartupInfoCallback(callback: IAppStartupCallback) {
        AppStartupTracker.getInstance().unregister(callback)
    }

    /**
     * 清除监听App启动时耗时
     */
    @JvmStatic
    fun clearAppStartupInfoCallback() {
        // Takes no callback argument, so it acts on the tracker's callbacks as a whole rather than
        // on one caller's.
        AppStartupTracker.getInstance().clearCallbacks()
    }

}
