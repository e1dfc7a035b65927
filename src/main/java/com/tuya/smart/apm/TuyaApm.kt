package com.tuya.smart.apm

import android.app.Application

import androidx.annotation.Keep

import com.tuya.smart.apm.tracker.FragmentVisibilityTracker

import unnamed.FrameMemoryTracer
import unnamed.LogSwitch
import unnamed.MainThreadPoster
import unnamed.StartupTracer
import unnamed.ThreadUtils

/**
 * TuyaApm
 */
@Keep
object TuyaApm {

    /***
     * start tracing
     * @param application Application that the monitor hosts
     * @param config
     * @see TuyaApmConfig
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(application: Application, config: TuyaApmConfig = TuyaApmConfig.Default) {

        // All tracer setup goes into one task so it runs as a unit on the main thread, whichever
        // thread called init.
        val call = Runnable {

            LogSwitch.setEnabled(config.logOn)

            if (config.traceStartup) {
                StartupTracer.getInstance().start()
            }
            // Started even when frame and memory tracing are both off; the flags and interval are
            // passed through for the tracer to apply.
            FrameMemoryTracer.getInstance().start(application, config.traceFrame, config.traceMemory, config.traceMemoryInterval)
            FragmentVisibilityTracker.getInstance().attach(application)
        }

        // Run right away on the main thread, otherwise post to it
        if (ThreadUtils.isMainThread()) {
            call.run()
        } else {
            // Posted work runs later, so init can return before tracing has started.
            MainThreadPoster.handler().post(call)
        }
    }

    @JvmStatic
    @Synchronized
    fun initLog(log : Boolean) {
        LogSwitch.setEnabled(log)
    }
}
