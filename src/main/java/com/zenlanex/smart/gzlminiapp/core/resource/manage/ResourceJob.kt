package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.AnyThread

/**
 * Methods may be called from any thread, so implementations must handle concurrent calls.
 */
@AnyThread
interface ResourceJob<K : ResourceJob.Key, T> {

    /**
     * Marker type; implementations are used to look jobs up and compare them, so they need
     * consistent equals and hashCode.
     */
    interface Key

    /**
     * Start the job with the specified loading policy.
     *
     * @param policy The policy for loading the resource.
     */
    fun start(policy: ResourcePolicy)

    /**
     * Check if the job can be reused for the given key and policy.
     * @param key The key associated with the job for preloading.
     * @param policy The policy for loading the resource.
     * @return True if the job can be reused, false otherwise.
     */
    fun canReuse(key: K, policy: ResourcePolicy): Boolean

    /**
     * Attach a scheduler to the job for managing its execution.
     *
     * @param jobManager The resource manager that handles jobs.
     * @param scheduler The scheduler for managing the lifecycle of the job.
     */
    fun attach(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler)


    /**
     * Add a callback to the job for handling the result.
     *
     * @param callback The callback to be invoked upon job completion.
     */
    fun addCallback(callback: Callback<T>)

    /**
     * Callback interface for handling the result of a resource job.
     */
    interface Callback<T> {

        /**
         * Success Callback
         * @param result The result of the job.
         */
        fun onSuccess(result: T)

        /**
         * Failure Callback
         * @param error The error that occurred during the job.
         */
        fun onError(error: Throwable)

        /**
         * Job Canceled
         */
        fun onCanceled()

    }
}
