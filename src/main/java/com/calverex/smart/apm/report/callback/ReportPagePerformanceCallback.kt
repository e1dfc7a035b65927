/*
 * Turns each page performance measurement into a report event when the page, its parent and its
 * tag match a target. It copies the average frame rate, memory and CPU values into the event map.
 */
package com.calverex.smart.apm.report.callback

import com.calverex.smart.apm.performance.IPagePerformanceInfoCallback
import com.calverex.smart.apm.performance.PagePerformanceInfo
import com.calverex.smart.apm.report.ReportService

/**
 * FPS 监控的回调
 */
class ReportPagePerformanceCallback : IPagePerformanceInfoCallback {

    override fun onReportPagePerformanceInfo(info: PagePerformanceInfo) {
        // Pages that match no target are dropped without any event.
        val targetPage = ReportService.findTargetPage(info.page, info.parent, info.tag) ?: return
        val map = HashMap<String, Any?>().apply {
            this["activity"] = targetPage.path
            // The controller field is always sent empty.
            this["controller"] = ""
            this["page"] = targetPage.name
            this["fps"] = info.averageFrameRate
            this["memory"] = info.averageMemoryRate
            this["cpu"] = info.averageCpuRate
        }
        ReportService.reportPagePerformance(map)
    }
}
