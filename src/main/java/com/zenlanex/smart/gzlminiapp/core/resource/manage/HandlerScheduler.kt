/*
 * Runs scheduled work serially on one dedicated background thread per instance.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class HandlerScheduler(private val threadName: String) : Scheduler {

    private val looper: Looper by lazy {
        HandlerThread(threadName).apply { start() }.looper
    }

    /**
     * Creating the handler reads the lazy looper, so the thread starts at construction.
     */
    private val handler : Handler = Handler(looper)
    override fun schedule(runnable: Runnable) {
        handler.post(runnable)
    }
}
