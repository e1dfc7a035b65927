/*
 * Wraps an IDpControllerProvider in a JDK dynamic proxy. Asking the proxy for its dialog factory
 * returns a factory that is itself proxied by LightDpDialogFactory. Every other method call is
 * forwarded to the real provider. createProxy builds the wrapper, and invoke does the dispatch.
 */
package com.calverex.smart.homepage.light.device

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Proxy handler for IDpControllerProvider that wraps the provided dialog factory
 * with LightDpDialogFactory and forwards every other call to the real object.
 */
class LightDpControllerProvider(private val realObject: IDpControllerProvider) : InvocationHandler {
    companion object {
        /**
         * The proxy uses the interface's own class loader and implements only
         * IDpControllerProvider.
         */
        fun createProxy(realObject: IDpControllerProvider): IDpControllerProvider {
            val proxyInstance = Proxy.newProxyInstance(
                IDpControllerProvider::class.java.classLoader,
                arrayOf(IDpControllerProvider::class.java), LightDpControllerProvider(realObject)
            ) as IDpControllerProvider
            return proxyInstance
        }
    }

    private fun wrapDpDialogFactory(): IDpDialogFactory {
        // Asks the real provider for its factory on every call and wraps that result, so no
        // wrapped factory is cached here.
        return LightDpDialogFactory.createProxy(realObject.provideDpDialogFactory())
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        return try {
            // Only the no-argument form is intercepted; the proxy passes null args for a method
            // without parameters, hence the null check.
            if (method.name == "provideDpDialogFactory"
                && (args == null || args.isEmpty())
            ) {
                wrapDpDialogFactory()
            } else {
                method.invoke(realObject, *(args ?: arrayOf()))
            }
        } catch (e: InvocationTargetException) {
            // Rethrows the real provider's own exception instead of the reflection wrapper.
            throw e.targetException
        } catch (e: Throwable) {
            L.e("LightDpControllerProvider", "${method.name}: ${e.message}")
            // Any other failure, such as one while wrapping, is logged and the call is retried
            // directly on the real object.
            method.invoke(realObject, *(args ?: arrayOf()))
        }
    }
}
