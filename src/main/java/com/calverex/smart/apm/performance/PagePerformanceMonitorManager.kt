/*
 * Static facade that forwards every call to the PagePerformanceMonitor singleton. @JvmStatic makes
 * the methods callable from Java as statics, and @Keep marks the object to be kept.
 */
package com.calverex.smart.apm.performance

import androidx.annotation.Keep

@Keep
object PagePerformanceMonitorManager {
    /**
     * 清除页面性能信息回调
     */
    @JvmStatic
    fun clearPagePerformanceInfoCallback() {
        PagePerformanceMonitor.instance.clearCallbacks()
    }

    /**
     * 关闭页面性能信息追踪
     */
    @JvmStatic
    fun disableTracePerformanceInfo() {
        // Besides stopping tracing, this also empties the history and drops pages that have not
        // been reported yet.
        PagePerformanceMonitor.instance.disable()
    }

    /**
     * 打开页面性能信息追踪
     */
    @JvmStatic
    fun enableTracePerformanceInfo() {
        // Does nothing until the monitor's start has run.
        PagePerformanceMonitor.instance.enable()
    }

    /**
     * 获取当前应用占用的内存信息
     */
    @JvmStatic
    fun getCurrentMemoryInfo(): MemoryInfo? {
        // Returns null before start, or when the memory query fails.
        return PagePerformanceMonitor.instance.getMemoryInfo()
    }

    /**
     * 获取当前应用的最大可用内存，单位 KB
     */
    @JvmStatic
    fun getMaxMemoryKb(): Int {
        return PagePerformanceMonitor.instance.getMaxMemoryKb()
    }

    /**
     * 获取页面性能历史
     */
    @JvmStatic
    fun getPagePerformanceInfoHistory(): MutableList<PagePerformanceInfo> {
        // Returns the monitor's own list rather than a copy, so disable's clearing shows up here.
        return PagePerformanceMonitor.instance.history
    }

    /**
     * 判断是否正在记录帧率情况
     */
    @JvmStatic
    fun isTracingFrameInfo(): Boolean {
        return PagePerformanceMonitor.instance.isTracingFrameInfo()
    }

    /**
     * 判断是否正在记录内存使用情况
     */
    @JvmStatic
    fun isTracingMemoryInfo(): Boolean {
        return PagePerformanceMonitor.instance.isTracingMemoryInfo()
    }

    /**
     * 判断是否正在追踪页面性能信息
     */
    @JvmStatic
    fun isTracingPerformanceInfo(): Boolean {
        return PagePerformanceMonitor.instance.isTracingPerformanceInfo()
    }

    /**
     * 注册页面性能信息回调，当一个页面结束使用时，即会回调还给调用者
     */
    @JvmStatic
    fun registerPagePerformanceInfoCallback(callback: IPagePerformanceInfoCallback) {
        // Callbacks receive a page's data when the page is paused or hidden.
        PagePerformanceMonitor.instance.registerCallback(callback)
    }

    /**
     * 移除指定的页面性能信息回调
     */
    @JvmStatic
    fun unRegisterPagePerformanceInfoCallback(callback: IPagePerformanceInfoCallback) {
        PagePerformanceMonitor.instance.unregisterCallback(callback)
    }
}
