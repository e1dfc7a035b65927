package com.calverex.smart.scene.list.plug.api.servicehook

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Joins a scene plug-in service with its built-in default: each call goes to the service that a
 * plug-in registered under the given class, and to the default when none is registered or the
 * plug-in answers a response that it did not handle (PlugSceneResponse.UNPROCESSED).
 */
class MicroServiceHelper private constructor(private val serviceClass: Class<out MicroService>) {

    private var defaultClass: Class<*>? = null

    fun defaultImpl(clazz: Class<*>): MicroServiceHelper = apply { defaultClass = clazz }

    fun withDefault(clazz: Class<*>): MicroServiceHelper = defaultImpl(clazz)

    fun <T> getService(type: Class<T>): T {
        val default by lazy { defaultClass?.getDeclaredConstructor()?.newInstance() }
        val handler = InvocationHandler { _, method, args ->
            val registered = MicroContext.getService<MicroService>(serviceClass.name)
            val answer = if (type.isInstance(registered)) call(method, registered, args) else null
            if (answer != null && (answer !is PlugSceneResponse<*> || answer.isSuccess())) {
                answer
            } else {
                default?.let { call(method, it, args) } ?: answer
            }
        }
        return type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler))
    }

    fun <T> asType(type: Class<T>): T = getService(type)

    fun <T> asService(type: Class<T>): T = getService(type)

    private fun call(method: Method, target: Any, args: Array<out Any?>?): Any? = try {
        method.invoke(target, *(args ?: emptyArray()))
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }

    companion object {
        @JvmStatic
        fun of(serviceClass: Class<out MicroService>) = MicroServiceHelper(serviceClass)

        @JvmStatic
        fun from(serviceClass: Class<out MicroService>) = of(serviceClass)
    }
}
