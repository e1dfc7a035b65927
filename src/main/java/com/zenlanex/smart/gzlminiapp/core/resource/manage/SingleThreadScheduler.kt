/*
 * Runs scheduled Runnables one at a time on a single thread that it creates itself, as its own
 * ThreadFactory. Each schedule call wraps the runnable, submits the wrapper, and records its
 * Future in pending under the original runnable, keyed by that wrapper. When a wrapper finishes it
 * removes its own entry, and the outer key goes once nothing is left under it. pending is only
 * read or changed while holding this object's monitor.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.GuardedBy
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory

/**
 * Single thread scheduler
 *
 */
internal class SingleThreadScheduler : Scheduler, ThreadFactory {

    @GuardedBy("this")
    private val pending = mutableMapOf<Runnable, MutableMap<RunnableWrapper, Future<*>>>()

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(this)

    @Volatile
    private var thread: Thread? = null

    private val threadName: String = "${SingleThreadScheduler::class.java.simpleName}-#${hashCode()}"

    override fun schedule(runnable: Runnable) {
        synchronized(this) {
            // A new wrapper per call tells repeats apart: scheduling r twice gives pending[r] two
            // wrappers, and the first to finish leaves one.
            val wrapper = RunnableWrapper(runnable)
            // The submit happens under the lock that onWrapperFinished also takes, so even a task
            // that ends at once cannot remove its entry before the put below records it.
            val future: Future<*> = executor.submit(wrapper)
            pending.getOrPut(runnable) { mutableMapOf() }[wrapper] = future
        }
    }

    /**
     * The new thread is stored in thread, and its name includes this scheduler's hashCode.
     */
    override fun newThread(r: Runnable?): Thread = Thread(r, threadName).also { thread = it }

    private inner class RunnableWrapper(
        val runnable: Runnable
    ) : Runnable {
        override fun run() {
            // onWrapperFinished runs even if run throws, so the entry always leaves pending.
            try {
                runnable.run()
            } finally {
                onWrapperFinished(this)
            }
        }
    }

    private fun onWrapperFinished(wrapper: RunnableWrapper) {
        synchronized(this) {
            // Fails if this wrapper was never recorded. The outer key is removed once its inner map
            // becomes empty.
            val inner = pending[wrapper.runnable]
            check(inner?.remove(wrapper) != null)
            if (inner!!.isEmpty()) pending.remove(wrapper.runnable)
        }
    }
}
