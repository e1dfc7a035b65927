/*
 * Static facade over the PageStartupMonitor singleton for adding, removing and clearing page
 * startup callbacks and for reading recorded history. Every method fetches the monitor through
 * get() and delegates, with no state kept here.
 */
package com.tuya.smart.apm.page

import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

import com.calverex.smart.apm.page.PageStartupMonitor

@Keep
object PageStartupMonitorManager {

    @JvmStatic
    fun unRegisterPageStartupInfoCallback(callback: IPageStartupCallback) {
        PageStartupMonitor.get().removeCallback(callback)
    }

    @JvmStatic
    fun clearPageStartupInfoCallbacks() {
        PageStartupMonitor.get().clearCallbacks()
    }

    @JvmStatic
    fun registerPageStartupInfoCallback(callback: IPageStartupCallback) {
        PageStartupMonitor.get().addCallback(callback)
    }

    @JvmStatic
    fun getPageStartupInfoHistory(): MutableList<PageStartupInfo> {
        return PageStartupMonitor.get().getHistory()
    }


}
