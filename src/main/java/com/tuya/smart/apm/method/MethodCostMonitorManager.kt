/*
 * Public static facade over the MethodCostTracer singleton. It registers, removes and clears
 * slow-method callbacks, turns tracing on and off, reports whether tracing is active and returns
 * the recorded history. Each method fetches the tracer through get() and delegates at once, and
 * the facade keeps no state of its own.
 */
package com.tuya.smart.apm.method

import com.calverex.smart.apm.method.MethodCostInfo

import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

import unnamed.MethodCostTracer

@Keep
object MethodCostMonitorManager {

    @JvmStatic
    fun unRegisterMethodCostInfoCallback(callback: IMethodCostCallback) {
        MethodCostTracer.get().removeCallback(callback)
    }

    @JvmStatic
    fun clearMethodCostInfoCallback() {
        MethodCostTracer.get().clearCallbacks()
    }

    @JvmStatic
    fun registerMethodCostInfoCallback(callback: IMethodCostCallback) {
        MethodCostTracer.get().addCallback(callback)
    }

    @JvmStatic
    fun enableTraceMethodCost() {
        MethodCostTracer.get().enableTrace()
    }

    @JvmStatic
    fun disableTraceMethodCost() {
        MethodCostTracer.get().disableTrace()
    }

    @JvmStatic
    fun isTracingMethodCost(): Boolean {
        return MethodCostTracer.get().isTracing()
    }

    @JvmStatic
    fun getMethodCostInfoHistory(): MutableList<MethodCostInfo> {
        return MethodCostTracer.get().getHistory()
    }

}
