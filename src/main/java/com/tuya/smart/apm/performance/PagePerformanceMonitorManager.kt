/*
 * Static entry point that forwards each call to the instance returned by PerformanceTracker.get().
 * It lets Java callers switch tracing on and off and ask which kinds of data are traced. It also
 * manages IPagePerformanceInfoCallback listeners and reads the page history and memory figures. No
 * state is held here; each method fetches the tracker again on every call.
 */
package com.tuya.smart.apm.performance

import com.calverex.smart.apm.performance.MemoryInfo

import androidx.annotation.Keep
import kotlin.jvm.JvmStatic
import unnamed.PerformanceTracker

@Suppress("unused")
@Keep
object PagePerformanceMonitorManager {
    /**
     * 判断是否追踪页面信息
     */
    @JvmStatic
    fun isTracingPerformanceInfo():Boolean = PerformanceTracker.get().isTracingPerformanceInfo

    /**
     * 判断是否追踪内存信息
     */
    @JvmStatic
    fun isTracingMemoryInfo():Boolean = PerformanceTracker.get().isTracingMemoryInfo


    /**
     * 判断是否追踪帧率
     */
    @JvmStatic
    fun isTracingFrameInfo():Boolean = PerformanceTracker.get().isTracingFrameInfo
    /**
     * 注册页面性能信息回调
     */
    @JvmStatic
    fun registerPagePerformanceInfoCallback(callback: IPagePerformanceInfoCallback) =
        PerformanceTracker.get().registerCallback(callback)

    /**
     * 取消注册页面性能信息回调
     */
    @JvmStatic
    fun unRegisterPagePerformanceInfoCallback(callback: IPagePerformanceInfoCallback) =
        PerformanceTracker.get().unregisterCallback(callback)

    /**
     * 清空结果回调
     */
    @JvmStatic
    fun clearPagePerformanceInfoCallback() =
        PerformanceTracker.get().clearCallbacks()
    /**
     * 取得已抓取到的页面性能信息数据
     */
    @JvmStatic
    fun getPagePerformanceInfoHistory(): List<PagePerformanceInfo> =
        PerformanceTracker.get().pagePerformanceInfoHistory()

    /**
     * 启用性能跟踪
     */
    @JvmStatic
    fun enableTracePerformanceInfo() = PerformanceTracker.get().enableTracing()

    /**
     * 关闭性能跟踪
     */
    @JvmStatic
    fun disableTracePerformanceInfo() = PerformanceTracker.get().disableTracing()

    /**
     * 取得当前的内存使用信息
     *
     */
    @JvmStatic
    fun getCurrentMemoryInfo(): MemoryInfo? =
        PerformanceTracker.get().currentMemoryInfo()

    /**
     * Returns the tracker's maximum memory figure as an Int.
     */
    @JvmStatic
    fun getMaxMemoryKb(): Int = PerformanceTracker.get().maxMemoryKb()

}
