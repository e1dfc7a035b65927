/*
 * Sets up page reporting in one call: it stores the optional target page list, then registers a
 * startup reporter and a performance reporter as callbacks with their monitor managers.
 */
package com.tuya.smart.apm.report

import com.calverex.smart.apm.report.TargetPage

import androidx.annotation.Keep
import com.tuya.smart.apm.page.PageStartupMonitorManager
import com.tuya.smart.apm.performance.PagePerformanceMonitorManager
import unnamed.PagePerformanceReporter
import unnamed.PageStartupReporter
import unnamed.TargetPageStore

@Keep
object ApmReportInit {

    @JvmStatic
    @JvmOverloads
    fun init(target: List<TargetPage>? = null) {
        // The target pages are stored before either reporter is registered, and a null list is
        // passed on unchanged.
        TargetPageStore.instance.setTargetPages(target)
        PageStartupMonitorManager.registerPageStartupInfoCallback(PageStartupReporter())
        PagePerformanceMonitorManager.registerPagePerformanceInfoCallback(PagePerformanceReporter())
    }
}
