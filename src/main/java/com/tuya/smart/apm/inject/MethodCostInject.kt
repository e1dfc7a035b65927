/*
 * Static entry points that pass each method entry and exit on to the shared MethodCostTracer
 * instance. Each call carries the method's super name, class, name, descriptor, id and static
 * flag.
 */
package com.tuya.smart.apm.inject

import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

import unnamed.MethodCostTracer

@Keep
object MethodCostInject {
    /**
     * JvmStatic compiles this as a true static method, so Java or bytecode callers need no object
     * instance.
     */
    @JvmStatic
    fun enter(superName: String, className: String, methodName: String, desc: String, methodId: Int, isStatic: Boolean) {
        MethodCostTracer.get().onEnter(superName,className, methodName, desc, methodId, isStatic)
    }

    @JvmStatic
    fun exit(superName: String, className: String, methodName: String, desc: String, methodId: Int, isStatic: Boolean) {
        MethodCostTracer.get().onExit(superName,className, methodName, desc, methodId, isStatic)
    }
}
