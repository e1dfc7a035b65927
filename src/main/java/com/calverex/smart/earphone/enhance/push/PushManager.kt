/*
 * Keeps a set of push route listeners in one shared instance, so adding the same listener twice
 * stores it once.
 */
package com.calverex.smart.earphone.enhance.push

import com.calverex.smart.earphone.enhance.api.listener.IPushRouteInfoListener

class PushManager {
    private val listenerMap by lazy { HashSet<IPushRouteInfoListener>() }
    fun addListener(listener: IPushRouteInfoListener) {
        listenerMap.add(listener)
    }

    fun removeListener(listener: IPushRouteInfoListener) {
        listenerMap.remove(listener)
    }

    companion object {
        @Volatile
        private var instance: PushManager? = null
        fun getInstance(): PushManager {
            // The volatile read skips the lock once the instance is set, and the recheck inside
            // the lock stops a second instance being made.
            return instance ?: synchronized(this) {
                instance ?: PushManager().also { instance = it }
            }
        }
    }
}
