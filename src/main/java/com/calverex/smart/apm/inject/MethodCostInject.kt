/*
 * Forwards each method entry and exit event, with every argument unchanged, to the shared
 * MethodCostMonitor instance, which does the actual cost tracking.
 */
package com.calverex.smart.apm.inject

import androidx.annotation.Keep
import com.calverex.smart.apm.method.MethodCostMonitor
import kotlin.jvm.JvmStatic

@Keep
object MethodCostInject {

    @JvmStatic
    fun enter(
        superName: String,
        className: String,
        methodName: String,
        desc: String,
        methodId: Int,
        isStatic: Boolean
    ) {
        MethodCostMonitor.getInstance()
            .onMethodEnter(superName, className, methodName, desc, methodId, isStatic)
    }

    @JvmStatic
    fun exit(
        superName: String,
        className: String,
        methodName: String,
        desc: String,
        methodId: Int,
        isStatic: Boolean
    ) {
        MethodCostMonitor.getInstance()
            .onMethodExit(superName, className, methodName, desc, methodId, isStatic)
    }
}
