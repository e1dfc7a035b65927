/*
 * Startup step that sets up performance monitoring in the main process only and does nothing in
 * any other process. The debug flag switches logging on, while startup, frame and memory tracing
 * are always on. Reporting and logging are set up first, and TuyaApm.init runs last with the same
 * config.
 */
package com.tuya.smart.homearmed.base

import android.app.Application

import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.tuya.smart.apm.TuyaApm
import com.tuya.smart.apm.TuyaApmConfig
import com.tuya.smart.apm.health.AppHealthManager
import com.tuya.smart.apm.report.ApmReportInit

import com.calverex.stencil.app.GlobalConfig
import com.calverex.smart.api.MicroContext
class ApmPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        val debug = GlobalConfig.DEBUG
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            val apmConfig = TuyaApmConfig.Builder().debug(debug).logOn(debug)
                    .traceStartup(true).traceFrame(true).traceMemory(true).build()
            val application: Application = MicroContext.getApplication()

            // Receives the logOn value, which the builder set from the debug flag.
            TuyaApm.initLog(apmConfig.logOn)
            // Both branches start reporting the same way; only debug builds also start the health
            // manager.
            if (!debug) {
                ApmReportInit.init(null)
            } else {
                ApmReportInit.init(null)
                AppHealthManager.init(application)
            }
            TuyaApm.init(application, apmConfig)
        }
    }
}
