package com.calverex.smart.apm.app

import androidx.annotation.Keep

/**
 * App startup time manager.
 */
@Keep
object AppStartupMonitorManager {

    /**
     * Register [IAppStartupCallback]。
     * Get the info of app cold startup time by calling the [getAppStartupInfo] method.
     *
     * @param callback [IAppStartupCallback]
     */
    @JvmStatic
    fun registerAppStartupInfoCallback(callback: IAppStartupCallback) {
        // Callbacks are notified only after an onCreate report that passes the filter.
        AppStartupMonitor.getInstance().registerCallback(callback)
    }

    /**
     * Unregister [IAppStartupCallback].
     *
     * @param callback [IAppStartupCallback]
     */
    @JvmStatic
    fun unRegisterAppStartupInfoCallback(callback: IAppStartupCallback) {
        AppStartupMonitor.getInstance().unregisterCallback(callback)
    }

    /**
     * clearAppStartupInfoCallback.
     */
    @JvmStatic
    fun clearAppStartupInfoCallback() {
        // Removes all callbacks, including ones registered by other callers.
        AppStartupMonitor.getInstance().clearCallbacks()
    }

    /**
     * Get [AppStartupInfo].
     *
     * @return AppStartupInfo.
     */
    @JvmStatic
    fun getAppStartupInfo() = AppStartupMonitor.getInstance().appStartupInfo
}
