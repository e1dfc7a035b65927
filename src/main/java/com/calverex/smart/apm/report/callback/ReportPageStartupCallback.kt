/*
 * Reports startup cost for activities and fragments. Each handler matches the page through
 * ReportService. On a match, it sends the target's path and name and the total cost as a startup
 * event, with an empty controller field.
 */
package com.calverex.smart.apm.report.callback

import com.calverex.smart.apm.page.ActivityStartupInfo
import com.calverex.smart.apm.page.FragmentStartupInfo
import com.calverex.smart.apm.page.IPageStartupCallback
import com.calverex.smart.apm.report.ReportService

/**
 * 页面启动监控的回调
 */
class ReportPageStartupCallback : IPageStartupCallback {

    /**
     * Activity 启动回调
     * @param info Activity启动各个阶段耗时
     */
    override fun onReportActivityStartup(info: ActivityStartupInfo) {
        // Activities are looked up with no parent or tag. Under a target list, only entries with a
        // null parent and a tag of null or "*" match.
        val targetPage = ReportService.findTargetPage(info.currentActivity, null, null) ?: return
        val map = HashMap<String, Any?>().apply {
            this["activity"] = targetPage.path
            this["controller"] = ""
            this["page"] = targetPage.name
            this["time"] = info.totalCost
        }
        ReportService.reportPageStartup(map)
    }

    /**
     * Fragment 启动回调
     * @param info Fragment启动各个阶段耗时
     */
    override fun onReportFragmentStartup(info: FragmentStartupInfo) {
        // Fragments use their attached activity as the parent, so a fragment target must name that
        // activity with its "@" suffix ignored.
        val targetPage = ReportService.findTargetPage(info.currentFragment, info.attachedActivity, info.fragmentTag)
            ?: return
        val map = HashMap<String, Any?>().apply {
            this["activity"] = targetPage.path
            this["controller"] = ""
            this["page"] = targetPage.name
            this["time"] = info.totalCost
        }
        ReportService.reportPageStartup(map)
    }
}
