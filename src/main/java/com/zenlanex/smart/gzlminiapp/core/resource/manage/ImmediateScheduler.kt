/*
 * Runs each task synchronously on the calling thread before schedule returns.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

class ImmediateScheduler : Scheduler {
    override fun schedule(runnable: Runnable) {
        runnable.run()
    }
}
