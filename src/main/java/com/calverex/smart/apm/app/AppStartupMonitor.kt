/*
 * Times the Application's attachBaseContext and onCreate. Each Start call records a method-buffer
 * index and an uptime. The matching End call computes the elapsed uptime, takes the
 * MethodCostMonitor buffer for that index range and posts a report to HandlerThread. The report
 * rebuilds a method stack, keeps slow shallow frames, logs them and stores the result in
 * appStartupInfo.
 */
package com.calverex.smart.apm.app

import com.calverex.smart.apm.core.HandlerThread
import com.calverex.smart.apm.core.Monitor
import com.calverex.smart.apm.method.MethodCostInfo
import com.calverex.smart.apm.method.MethodCostMonitor
import com.calverex.smart.apm.method.MethodItem
import com.calverex.smart.apm.util.L

class AppStartupMonitor private constructor() :
    Monitor<IAppStartupCallback>() {
    /**
     * A value of -1 or 0 means no Start call has happened yet; an End call without its Start uses
     * these values, so each Start must come first.
     */
    private var onCreateStartIndex: Int = -1
    private var attachBaseStartIndex: Int = -1
    private var onCreateStartUptime: Long = 0
    private var onCreateEndUptime: Long = 0
    private var attachBaseStartUptime: Long = 0
    private var attachBaseEndUptime: Long = 0

    val appStartupInfo by lazy {
        AppStartupInfo()
    }

    fun onCreateStart(index: Int, uptime: Long) {
        onCreateStartIndex = index
        onCreateStartUptime = uptime
    }

    fun onCreateEnd(index: Int, uptime: Long) {
        onCreateEndUptime = uptime
        val cost = onCreateEndUptime - onCreateStartUptime
        // The buffer is taken on the calling thread before posting, so the report covers the
        // entries recorded up to this End call.
        val buffer = MethodCostMonitor.getInstance().copyBuffer(onCreateStartIndex, index)
        HandlerThread.handler.post {
            reportStartupCost(buffer, onCreateEndUptime, cost, true)
        }
    }

    fun onAttachBaseContextStart(index: Int, uptime: Long) {
        attachBaseStartIndex = index
        attachBaseStartUptime = uptime
    }

    fun onAttachBaseContextEnd(index: Int, uptime: Long) {
        attachBaseEndUptime = uptime
        val cost = attachBaseEndUptime - attachBaseStartUptime
        val buffer = MethodCostMonitor.getInstance().copyBuffer(attachBaseStartIndex, index)
        HandlerThread.handler.post {
            reportStartupCost(buffer, attachBaseEndUptime, cost, false)
        }
    }

    private fun reportStartupCost(buffer: LongArray, reportTime: Long, cost: Long, isOnCreate: Boolean) {
        // The report is dropped unless the first buffer entry passes isEnterFlag.
        if (buffer.isEmpty() || !MethodCostMonitor.getInstance().isEnterFlag(buffer[0])) {
            L.debug(
                "AppStartupMonitor",
                "method buffer empty or never start, drop it"
            )
            return
        }
        val stack = MethodCostMonitor.getInstance().buildMethodStack(buffer, reportTime)
        val stackTemp = ArrayList<MethodItem>()
        for (item in stack) {
            // Depth is raised before the filter, so only frames at original depth -1 to 6 pass. A
            // frame at depth 7 becomes 8 and is dropped, and a frame costing exactly 30 fails the
            // strict check.
            item.depth++
            stackTemp.add(item)
        }
        // Keep only shallow methods that took longer than 30 ms
        val reportStack = ArrayList<MethodItem>()
        for (item in stackTemp) {
            if (item.depth in 0..7 && item.cost > 30) {
                reportStack.add(item)
            }
        }
        if (reportStack.isEmpty()) {
            return
        }
        val methodCostInfo = MethodCostInfo(System.currentTimeMillis(), cost, reportStack)
        val sb = StringBuilder()
        sb.append(if (isOnCreate) "app onCreate cost " else "app attachBaseContext cost ")
        sb.append("${methodCostInfo.cost}ms").append("\n")
        sb.append("|*\t\tStackCost:").append("\n")
        for (item in methodCostInfo.stack) {
            sb.append("|*\t\t").append(item.print()).append("\n")
        }
        L.info("AppStartupMonitor", sb.toString())
        // Only the onCreate report notifies callbacks, so a listener sees attachBaseContextMethod
        // only if that result was stored earlier.
        if (isOnCreate) {
            appStartupInfo.onCreateMethod = methodCostInfo
            for (callback in getCallbacks()) {
                callback.onReportAppStartup(appStartupInfo)
            }
        } else {
            appStartupInfo.attachBaseContextMethod = methodCostInfo
        }
    }

    companion object {
        private val instance = AppStartupMonitor()
        fun getInstance() = instance
    }
}
