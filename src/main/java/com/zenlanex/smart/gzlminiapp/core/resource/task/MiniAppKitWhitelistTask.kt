/*
 * Requests the kit whitelist at most once per five-minute window, using a timestamp shared by all
 * instances of the task.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor

/**
 * Kit白名单
 */
class MiniAppKitWhitelistTask(container: TaskContainer) : Task<Unit>(container) {

    override fun run() {
        val now = SystemClock.elapsedRealtime()
        // 300000 ms is five minutes. Because the timestamp starts at 0 and elapsedRealtime counts
        // from boot, a first run 200000 ms after boot skips the request.
        if (now - lastRunTimeMillis > 300000L) {
            lastRunTimeMillis = now
            GZLKitWhiteInterceptor.requestKitWhiteList()
        }
    }

    companion object {
        /**
         * The timestamp lives in the companion object, so the throttle holds across task instances
         * for the life of the process.
         */
        private var lastRunTimeMillis = 0L
    }

}
