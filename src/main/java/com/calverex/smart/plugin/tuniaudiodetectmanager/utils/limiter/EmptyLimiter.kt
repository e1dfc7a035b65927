/*
 * Forwards every event straight to the callback while enabled, with no limiting.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter

class EmptyLimiter(callback: OnEventLimiterCallback) : EventLimiter(callback) {
    override fun offer(data: Any) {
        if (!enabled.get()) return
        pendingData.set(data)
        emit(data)
    }
}
