/*
 * Static entry points, exposed to Java through JvmStatic, that forward callback registration and
 * history access to the PageStartupMonitor singleton. Callers of these methods never touch the
 * monitor directly.
 */
package com.calverex.smart.apm.page

import androidx.annotation.Keep
import kotlin.jvm.JvmStatic

@Keep
object PageStartupMonitorManager {

    @JvmStatic
    fun registerPageStartupInfoCallback(callback: IPageStartupCallback) {
        PageStartupMonitor.getInstance().registerCallback(callback)
    }

    @JvmStatic
    fun unRegisterPageStartupInfoCallback(callback: IPageStartupCallback) {
        PageStartupMonitor.getInstance().unregisterCallback(callback)
    }

    @JvmStatic
    fun clearPageStartupInfoCallbacks() {
        PageStartupMonitor.getInstance().clearCallbacks()
    }

    @JvmStatic
    fun getPageStartupInfoHistory(): List<PageStartupInfo> {
        // Returns the same list instance that the monitor keeps appending to, so its contents
        // change as new reports arrive.
        return PageStartupMonitor.getInstance().history
    }
}
