/*
 * Holds one limiter per event name, all sharing one coroutine scope whose SupervisorJob keeps a
 * failed delay job from cancelling the others. Limiters are registered first, then dispatch routes
 * data by name. Activate and deactivate toggle one limiter and report through IResultCallback.
 * Shutdown cancels the shared scope and forgets every limiter.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter

import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class EventLimitManager {
    companion object
    private val limiterMap by lazy { ConcurrentHashMap<String, EventLimiter>() }

    private val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    /**
     * Reports 10001 for a null or empty name and 10002 for an unknown one; otherwise it runs the
     * block and then reports success.
     */
    private fun getLimiter(eventName: String?, callback: IResultCallback, limiterBlock: (limiter: EventLimiter) -> Unit) {
        if (eventName.isNullOrEmpty()) {
            callback.onError("10001", "event name is empty")
            return
        }
        limiterMap[eventName]?.also {
            limiterBlock.invoke(it)
            callback.onSuccess()
        }?:{
            callback.onError("10002", "event not match")
        }.invoke()

    }

    fun activate(eventName: String?, callback: IResultCallback) {
        getLimiter(eventName, callback) { limiter -> limiter.activate() }

    }

    /**
     * Configures before storing, so a dispatch never reaches a limiter whose lateinit scope is
     * unset. Registering an existing name replaces the old limiter.
     */
    fun register(eventName: String, intervalMs: Long, forceClearWhenBack: Boolean, limiter: EventLimiter) {
        limiter.configure(scope, intervalMs, forceClearWhenBack)
        limiterMap[eventName] = limiter
    }

    fun deactivate(eventName: String?, callback: IResultCallback) {
        getLimiter(eventName, callback) {limiter -> limiter.deactivate() }
    }

    fun shutdown() {
        scope.cancel()
        limiterMap.clear()
    }

    fun dispatch(eventName: String, data: Any) {
        limiterMap[eventName]?.offer(data)
    }

}
