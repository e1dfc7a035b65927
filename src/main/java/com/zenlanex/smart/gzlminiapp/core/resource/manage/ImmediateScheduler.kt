package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * Runs the runnable synchronously on the calling thread before execute returns.
 */
class ImmediateScheduler : Scheduler {
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
