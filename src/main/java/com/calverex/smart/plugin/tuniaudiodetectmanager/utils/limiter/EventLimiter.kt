/*
 * Throttles events: data is delivered at once when intervalMs has passed since the last emit;
 * otherwise a single delayed job delivers whatever data is newest when the interval ends. Pending
 * data and the job sit in atomic references that subclasses also use. Emit clears the pending
 * data, so a delayed job finds nothing after an immediate delivery. Configure must run before the
 * delayed path, because scope is lateinit.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class EventLimiter(private val callback: OnEventLimiterCallback) {

    lateinit var scope: CoroutineScope
    var intervalMs: Long = 200L
        private set
    private var forceClearWhenBack: Boolean = true
    val enabled = AtomicBoolean(true)
    val pendingData = AtomicReference<Any?>(null)
    val pendingJob = AtomicReference<Job?>(null)
    private val lastEmitTime = AtomicLong(0L)

    fun activate() {
        enabled.set(true)
        pendingData.get()?.also {
            tryEmitData(it)
        }
    }

    /**
     * With forceClearWhenBack the held data is dropped too, so a later activate has nothing to
     * replay.
     */
    fun deactivate() {
        enabled.set(false)
        pendingJob.getAndSet(null)?.cancel()
        if (forceClearWhenBack) {
            pendingData.set(null)
        }
    }

    fun emit(data: Any) {
        callback.onEvent(data)
        lastEmitTime.set(System.currentTimeMillis())
        pendingData.set(null)
    }

    fun configure(scope: CoroutineScope, intervalMs: Long, forceClearWhenBack: Boolean) {
        this.scope = scope
        this.intervalMs = intervalMs
        this.forceClearWhenBack = forceClearWhenBack
    }

    open fun offer(data: Any) {
        if (!enabled.get()) return
        pendingData.set(data)
        tryEmitData(data)
    }

    /**
     * lastEmitTime starts at 0, so the first offer always emits at once. Example: intervalMs 200,
     * last emit at 1000 ms, offer at 1050 ms gives delta 50. A job then waits 150 ms and emits the
     * newest pending data near 1200 ms. Offers during that wait only replace the pending data.
     */
    open fun tryEmitData(targetData: Any) {
        val now = System.currentTimeMillis()
        val lastEmit = lastEmitTime.get()
        val delta = now - lastEmit
        if (delta >= intervalMs) {
            emit(targetData)
        } else {
            // a finished job must not block scheduling the next delayed emit
            val currentJob = pendingJob.get()
            if (currentJob == null || !currentJob.isActive) {
                val remaining = intervalMs - delta
                val job = scope.launch(Dispatchers.Default) {
                    delay(remaining)
                    val latest = pendingData.get()
                    if (enabled.get() && latest != null) {
                        emit(latest)
                    }
                }
                pendingJob.compareAndSet(currentJob, job)
            }
        }
    }



}
