/*
 * Debounces events: each offer cancels the waiting job and starts a new one, so only the latest
 * data is emitted, once intervalMs passes with no further offer.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayEventLimiter(callback: OnEventLimiterCallback) : EventLimiter(callback) {
    override fun offer(data: Any) {
        if (!enabled.get()) return

        pendingData.set(data)
        pendingJob.getAndSet(null)?.cancel()
        tryEmitData(data)
    }


    override fun tryEmitData(targetData: Any) {
        val job = scope.launch {
            delay(intervalMs)
            val latest = pendingData.get()
            if (enabled.get() && latest != null) {
                emit(latest)
            }
        }
        // Stores the job only into an empty slot, as offer leaves it, so the next offer can cancel
        // it.
        pendingJob.compareAndSet(null, job)
    }

}
