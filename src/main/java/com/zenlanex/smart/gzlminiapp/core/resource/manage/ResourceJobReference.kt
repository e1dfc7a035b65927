/*
 * A handle onto a shared BaseResourceJob. start and canReuse both throw
 * UnsupportedOperationException, so it can only record the manager and scheduler given to attach
 * and forward callbacks to the referee job.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * Corresponds to a [BaseResourceJob]
 */
internal class ResourceJobReference<K : ResourceJob.Key, T>(
    private val referee: BaseResourceJob<K, T>
) : ResourceJob<K, T> {

    @Volatile
    private var scheduler: Scheduler? = null

    @Volatile
    private var jobManager: MiniAppResourceManagerInternal? = null

    /**
     * Each reference makes its own JobToken, and passes it with every callback it registers on the
     * referee.
     */
    private val token = JobToken()

    override fun start(policy: ResourcePolicy) {
        throw UnsupportedOperationException("ResourceJobReference does not support start operation directly")
    }

    override fun canReuse(key: K, policy: ResourcePolicy): Boolean {
        throw UnsupportedOperationException("ResourceJobReference does not support combine operation directly")
    }

    override fun attach(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler) {
        this.scheduler = scheduler
        this.jobManager = jobManager
    }

    override fun addCallback(callback: ResourceJob.Callback<T>) {
        // Add the callback to the referee job
        referee.addCallbackForToken(token, callback)
    }
}
