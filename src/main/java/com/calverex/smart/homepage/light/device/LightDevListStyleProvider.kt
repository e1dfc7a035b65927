/*
 * Acts as the proxy handler around an IDeviceListStyleProvider. Only a no-argument
 * providerStyleHandlers call is intercepted, narrowing the result to the first handler whose
 * name() is "TYPE_MULTI". Every other call is forwarded unchanged to styleProvider through
 * reflection.
 */
package com.calverex.smart.homepage.light.device

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class LightDevListStyleProvider(
    private val styleProvider: IDeviceListStyleProvider
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        try {
            return when {
                // A proxied method without parameters receives null args, so isNullOrEmpty covers
                // both the null and the empty case.
                method.name == "providerStyleHandlers" && args.isNullOrEmpty() -> {
                    findMultiStyleHandlers()
                }
                else -> {
                    // orEmpty lets a null args be spread as no arguments.
                    method.invoke(styleProvider, *args.orEmpty())
                }
            }
        } catch (e: Throwable) {
            L.e(TAG, "${method.name}: ${e.message}")
            // A failure of the forwarded call reaches the caller unwrapped. Other failures are retried
            // directly on styleProvider. If that also throws, the exception reaches the caller.
            if (e is InvocationTargetException) throw e.targetException
            return method.invoke(styleProvider, *args.orEmpty())
        }
    }

    /**
     * Returns a single-element list with the first handler named "TYPE_MULTI", or an empty list
     * when none matches.
     */
    private fun findMultiStyleHandlers(): List<IRoomStyleHandler> {
        L.e("LightDevicePipeLine", "providerStyleHandlers")
        val list = styleProvider.providerStyleHandlers()
        list.forEach {
            if (it.name() == "TYPE_MULTI") {
                return listOf(it)
            }
        }
        return emptyList()
    }

    companion object {
        private const val TAG = "LightDevListStyleProvider"
    }
}
