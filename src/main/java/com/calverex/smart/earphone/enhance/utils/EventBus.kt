/*
 * Singleton holding a thread-safe map from an event class to weakly referenced listener callbacks.
 */
package com.calverex.smart.earphone.enhance.utils

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object EventBus {

    private val listeners = ConcurrentHashMap<Class<*>, MutableList<WeakReference<Function1<Any, Unit>>>>()
}
