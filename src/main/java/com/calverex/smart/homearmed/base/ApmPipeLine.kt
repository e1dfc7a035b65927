/*
 * Runs as a startup pipeline step and sets up APM only in the main process. It builds a config
 * with startup, frame and memory tracing always on, and with debug and logging following
 * GlobalConfig.DEBUG. It then starts logging, report setup and, in debug builds only, the health
 * manager, before initialising ThingApm itself.
 */
package com.calverex.smart.homearmed.base

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.apm.ThingApm
import com.calverex.smart.apm.ThingApmConfig
import com.calverex.smart.apm.health.AppHealthManager
import com.calverex.smart.apm.report.ApmReportInit
import com.calverex.stencil.app.GlobalConfig

class ApmPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        val isDebug = GlobalConfig.DEBUG
        // Any other process returns without initialising anything.
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            val thingApmConfig = ThingApmConfig.Builder()
                .debug(isDebug)
                .logOn(isDebug)
                .traceStartup(true)
                .traceFrame(true)
                .traceMemory(true)
                .build()
            val context = MicroContext.getApplication()
            // Logging is switched on before the other init calls, using the config's logOn, which
            // was set from isDebug.
            ThingApm.initLog(thingApmConfig.logOn)
            if (!isDebug) {
                ApmReportInit.init(null)
            } else {
                // Both branches call the report init with null; only debug builds also start
                // AppHealthManager.
                ApmReportInit.init(null)
                AppHealthManager.init(context)
            }
            // Runs last, after report and health setup, with the same config object.
            ThingApm.init(context, thingApmConfig)
        }
    }
}
