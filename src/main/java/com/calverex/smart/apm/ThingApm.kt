/*
 * Applies a ThingApmConfig at startup: it sets the log switch, installs the page startup monitor
 * when startup tracing is on, starts the page performance monitor with the frame and memory
 * settings, then initialises the page monitor. The work runs inline on the main thread and is
 * otherwise posted to HandlerThread.
 */
package com.calverex.smart.apm

import android.app.Application
import androidx.annotation.Keep
import com.calverex.smart.apm.core.HandlerThread
import com.calverex.smart.apm.core.PageMonitor
import com.calverex.smart.apm.core.isMainThread
import com.calverex.smart.apm.page.PageStartupMonitor
import com.calverex.smart.apm.performance.PagePerformanceMonitor
import com.calverex.smart.apm.util.L

@Keep
object ThingApm {
    /**
     * init
     */
    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun init(application: Application, config: ThingApmConfig = ThingApmConfig.Default) {
        val runnable = Runnable {
            // Logging is switched first, so the monitors started below follow the configured log
            // state.
            L.setLogOn(config.logOn)
            if (config.traceStartup) {
                PageStartupMonitor.getInstance().install()
            }
            PagePerformanceMonitor.getInstance().start(application, config.traceFrame, config.traceMemory, config.traceMemoryInterval)
            PageMonitor.instance.init(application)
        }

        if (isMainThread()) {
            runnable.run()
        } else {
            HandlerThread.instance.post(runnable)
        }
    }

    /**
     * Init Log
     */
    @JvmStatic
    @Synchronized
    fun initLog(log: Boolean) {
        L.setLogOn(log)
    }
}
