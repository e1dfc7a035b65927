package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * Scheduler for executing resource jobs.
 * This interface defines a method to schedule a [Runnable] for execution.
 * It is used to manage the lifecycle and execution of resource jobs in the mini-app runtime.
 */
fun interface Scheduler {
    /**
     * Implementations decide the thread and timing on which the runnable runs.
     */
    fun schedule(runnable: Runnable)
}
