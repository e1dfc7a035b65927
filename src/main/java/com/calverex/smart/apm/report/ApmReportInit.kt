/*
 * Connects reporting to the page monitors. init first hands the optional target list to
 * ReportService, then registers one startup callback and one performance callback. Both callbacks
 * filter pages through that list before sending events.
 */
package com.calverex.smart.apm.report

import androidx.annotation.Keep
import com.calverex.smart.apm.page.PageStartupMonitorManager
import com.calverex.smart.apm.performance.PagePerformanceMonitorManager
import com.calverex.smart.apm.report.callback.ReportPagePerformanceCallback
import com.calverex.smart.apm.report.callback.ReportPageStartupCallback
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * apm-report 初始化
 */
@Keep
object ApmReportInit {

    /**
     * 初始化
     * @param target 上报的目标页面
     */
    @JvmStatic
    @JvmOverloads
    fun init(target: List<TargetPage>? = null) {
        // A null list leaves any earlier list in place, or no filtering if none was ever set.
        ReportService.setTargetPages(target)
        PageStartupMonitorManager.registerPageStartupInfoCallback(ReportPageStartupCallback())
        PagePerformanceMonitorManager.registerPagePerformanceInfoCallback(ReportPagePerformanceCallback())
    }
}
