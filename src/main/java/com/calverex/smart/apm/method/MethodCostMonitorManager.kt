/*
 * Public static facade over the MethodCostMonitor singleton, kept from shrinking by @Keep. It
 * exposes callback registration, turning tracing on or off, and the report history to Java and
 * Kotlin callers alike; each call delegates directly.
 */
package com.calverex.smart.apm.method

import androidx.annotation.Keep
import kotlin.jvm.JvmStatic

/**
 * 方法耗时监控
 */
@Keep
object MethodCostMonitorManager {


    /**
     * 是否已开启方法耗时监听
     */
    @JvmStatic
    fun isTracingMethodCost(): Boolean {
        // Reflects the monitor's enabled flag, which is true after first access unless
        // disableTraceMethodCost was called.
        return MethodCostMonitor.getInstance().isTracing()
    }

    /**
     * 获取监听到的方法耗时记录
     *
     * @param callback 监听耗时回调
     */
    @JvmStatic
    fun registerMethodCostInfoCallback(callback: IMethodCostCallback) {
        MethodCostMonitor.getInstance().registerCallback(callback)
    }

    /**
     * 取消监听
     *
     * @param callback 监听耗时回调
     */
    @JvmStatic
    fun unRegisterMethodCostInfoCallback(callback: IMethodCostCallback) {
        MethodCostMonitor.getInstance().unregisterCallback(callback)
    }

    /**
     * 清空方法耗时监听
     */
    @JvmStatic
    fun clearMethodCostInfoCallback() {
        MethodCostMonitor.getInstance().clearCallbacks()
    }

    /**
     * 关闭方法耗时监听
     */
    @JvmStatic
    fun disableTraceMethodCost() {
        MethodCostMonitor.getInstance().disableTrace()
    }

    /**
     * 开启方法耗时监听
     */
    @JvmStatic
    fun enableTraceMethodCost() {
        MethodCostMonitor.getInstance().enableTrace()
    }

    /**
     * 获取方法耗时历史记录
     */
    @JvmStatic
    fun getMethodCostInfoHistory(): List<MethodCostInfo> {
        // Returns the monitor's history object itself, so callers see later reports added to it.
        return MethodCostMonitor.getInstance().history
    }
}
