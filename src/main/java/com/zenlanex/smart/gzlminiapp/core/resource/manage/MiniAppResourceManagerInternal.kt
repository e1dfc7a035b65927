/*
 * Schedules resource-loading jobs so that at most one job per key runs at a time, and merges or
 * queues later requests for that key. startJob either attaches the caller to a reusable running
 * job through a reference, queues the request as pending under its key and policy, or creates and
 * starts a new job. When onJobFinished is called, the finished job leaves whichever map holds it,
 * the oldest pending job for the same key is promoted, and if nothing runs at all the oldest
 * background job starts. All three maps are guarded by this instance's monitor.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

abstract class MiniAppResourceManagerInternal(
    private val resourceJobFactory: ResourceJobFactory,
    private val jobScheduler: Scheduler,
    private val verbose: Boolean
) : Loggable {
    /**
     * A queued request whose equality needs equal keys and the very same policy instance, while
     * the hash mixes both; for example, key hash 5 and policy hash 2 give 5 + 2 * 17 = 39.
     */
    private class PendingResourceJob(
        val key: ResourceJob.Key,
        val job: ResourceJob<*, *>,
        val policy: ResourcePolicy
    ) {
        override fun equals(other: Any?): Boolean {
            if (other !is PendingResourceJob) return false
            return key == other.key && policy === other.policy
        }

        override fun hashCode(): Int {
            return key.hashCode() + policy.hashCode() * 17
        }
    }

    /**
     * Entry for a started job; timestamp() reports staleTime to the stale detector, and staleTime
     * stays 0 unless it is set from outside.
     */
    private class RunningResourceJob(
        private val key: ResourceJob.Key,
        val job: ResourceJob<*, *>,
        private val policy: ResourcePolicy,
        private var staleCandidate: Boolean = false,
        var staleTime: Long = 0L,
    ) : StaleJobDetector.StaleTarget {
        override fun timestamp(): Long = staleTime
    }

    /**
     * Holds at most one entry per key, from the moment that key's job is started until removeJob
     * drops it.
     */
    @GuardedBy("this")
    private val runningJobs = mutableMapOf<ResourceJob.Key, RunningResourceJob>()

    /**
     * Insertion-ordered and keyed by key and policy, so a request with the same key but another
     * policy queues separately, and the earliest entry is promoted first.
     */
    @GuardedBy("this")
    private val pendingJobs =
        linkedMapOf<Pair<ResourceJob.Key, ResourcePolicy>, PendingResourceJob>()

    /**
     * Drained one entry at a time, oldest first, and only when no job of any key is running.
     */
    @GuardedBy("this")
    private val backgroundJobs =
        linkedMapOf<Pair<ResourceJob.Key, ResourcePolicy>, PendingResourceJob>()
    /**
     * Each new job is attached to this manager and the scheduler before any callback is added or
     * it is started.
     */
    private fun <K : ResourceJob.Key, T> createJob(key: K): ResourceJob<K, T> {
        return resourceJobFactory.create<K, T>(key).apply {
            attach(this@MiniAppResourceManagerInternal, jobScheduler)
        }
    }

    /**
     * Runs while startJob holds the monitor. If two requests have the same key and policy and the
     * running job for that key can't be reused, the first gets a new pending job and the second
     * gets a ResourceJobReference to that job with its callback added.
     */
    private fun <K : ResourceJob.Key, T> addPendingJob(
        key: K,
        callback: ResourceJob.Callback<T>,
        policy: ResourcePolicy
    ): ResourceJob<K, T> {
        val idPolicyKey = key to policy
        val pendingJob = pendingJobs[idPolicyKey]
        if (pendingJob != null) {
            if (isLoggable(LogType.D)) {
                debug("Pending job already exists, create a reference job")
            }
            val referenceJob = ResourceJobReference(pendingJob.job as BaseResourceJob<K, T>)
            referenceJob.addCallback(callback)
            return referenceJob
        } else {
            if (isLoggable(LogType.D)) {
                debug("Create a new pending job")
            }
        }
        val job = createJob<K, T>(key)
        pendingJobs[idPolicyKey] = PendingResourceJob(key, job, policy)
        job.addCallback(callback)
        return job
    }

    /**
     * Builds the report under the lock so the three maps are read together, then logs it after the
     * monitor is released.
     */
    private fun dumpAllJobs() {
        if (isLoggable(LogType.D)) {
            val dump = synchronized(this) {
                buildString {
                    append("DUMPING JOBS:\n")
                    append("Running jobs(").append(runningJobs.size).append("):\n ")
                    append(runningJobs.keys.joinToString("\n") { it.toString() })
                    append(",\nPending jobs(").append(pendingJobs.size).append("):\n ")
                    append(pendingJobs.keys.joinToString("\n") { "Key:${it.first}, Policy:${it.second}" })
                    append(",\nBackground jobs(").append(backgroundJobs.size).append("):\n ")
                    append(backgroundJobs.keys.joinToString("\n") { "Key:${it.first}, Policy:${it.second}" })
                }
            }
            debug(dump)
        }
    }

    /**
     * Finds the job by identity, searching running, then pending, then background entries, and
     * stops at the first match; the key is used only in the log, and a job that isn't found leaves
     * every map unchanged.
     */
    private fun removeJob(key: ResourceJob.Key, job: ResourceJob<*, *>) {
        synchronized(this) {
            val runningIt = runningJobs.iterator()
            while (runningIt.hasNext()) {
                val (_, runningJob) = runningIt.next()
                if (runningJob.job === job) {
                    runningIt.remove()
                    if (isLoggable(LogType.D)) {
                        debug("Removed running job: $key")
                    }
                    return
                }
            }
            val pendingIt = pendingJobs.iterator()
            while (pendingIt.hasNext()) {
                val (_, pendingJob) = pendingIt.next()
                if (pendingJob.job === job) {
                    pendingIt.remove()
                    if (isLoggable(LogType.D)) {
                        debug("Removed pending job: $key")
                    }
                    return
                }
            }
            val backgroundIt = backgroundJobs.iterator()
            while (backgroundIt.hasNext()) {
                val (_, jobEntry) = backgroundIt.next()
                if (jobEntry.job === job) {
                    backgroundIt.remove()
                    if (isLoggable(LogType.D)) {
                        debug("Removed background job: $key")
                    }
                    return
                }
            }
        }
    }

    /**
     * Moves the oldest background entry into runningJobs inside the lock, but calls start only
     * after the monitor is released.
     */
    private fun startBackgroundJob() {
        var backgroundJob: PendingResourceJob? = null
        synchronized(this) {
            // 当前无运行任务
            if (runningJobs.isEmpty() && backgroundJobs.isNotEmpty()) {
                val firstEntry = backgroundJobs.iterator()
                val (_, jobEntry) = firstEntry.next()
                backgroundJob = jobEntry
                firstEntry.remove()
                runningJobs[jobEntry.key] = RunningResourceJob(jobEntry.key, jobEntry.job, jobEntry.policy)
            }
        }
        if (backgroundJob != null) {
            backgroundJob!!.job.start(backgroundJob!!.policy)
        }
    }

    /**
     * Promotes the first queued entry for this key only when no job with the key is running, and
     * returns true if one was started; start is called after the lock is released.
     */
    private fun startPendingJob(key: ResourceJob.Key): Boolean {
        var job: PendingResourceJob? = null
        synchronized(this) {
            if (!runningJobs.containsKey(key)) {
                val pendingIt = pendingJobs.iterator()
                while (pendingIt.hasNext()) {
                    val (_, jobEntry) = pendingIt.next()
                    if (jobEntry.key == key) {
                        job = jobEntry
                        // 从等待队列中移除
                        pendingIt.remove()
                        // 添加到运行队列中
                        runningJobs[jobEntry.key] =
                            RunningResourceJob(jobEntry.key, jobEntry.job, jobEntry.policy)
                        break
                    }
                }
            }
            // When debug logging is on, checks that every pending key also has a running job,
            // since requests are queued only behind one; a violation throws IllegalStateException.
            if (isLoggable(LogType.D)) {
                if (pendingJobs.isNotEmpty()) {
                    check(pendingJobs.all {
                        runningJobs.containsKey(it.key.first)
                    })
                }
                debug("Check consistency of jobs: Pending jobs: ${pendingJobs.size}, Running jobs: ${runningJobs.size}, ")
            }
        }
        val pending = job
        if (pending != null) {
            pending.job.start(pending.policy)
            return true
        }
        return false
    }

    /**
     * A pending job for the same key takes priority; a background job is tried only when none was
     * promoted and runningJobs is empty.
     */
    fun onJobFinished(key: ResourceJob.Key, job: ResourceJob<*, *>) {
        if (isLoggable(LogType.D)) {
            debug("Job finished: $key")
        }
        removeJob(key, job)
        if (!startPendingJob(key)) {
            // 当前无任务运行
            if (runningJobs.isEmpty()) {
                // 启动后台任务
                startBackgroundJob()
            }
        }
        if (verbose) {
            dumpAllJobs()
        }
    }

    @AnyThread
    fun <K : ResourceJob.Key, T> startJob(
        key: K,
        callback: ResourceJob.Callback<T>,
        policy: ResourcePolicy
    ): ResourceJob<K, T> {
        if (isLoggable(LogType.D)) {
            debug("Start job: key=$key, policy=$policy")
        }
        // A new job is created, recorded and started under the lock, so a concurrent request for
        // the same key finds it in runningJobs and is merged or queued instead of starting a
        // duplicate.
        synchronized(this) {
            val existJob = runningJobs[key]?.job as? ResourceJob<K, T>
            val newJob: ResourceJob<K, T> = if (existJob != null) {
                // A reusable running job is shared through a reference that carries the new
                // callback; otherwise the request waits in the pending queue.
                if (existJob.canReuse(key, policy)) {
                    if (isLoggable(LogType.D)) {
                        debug("Combine job success: target=$existJob")
                    }
                    ResourceJobReference(existJob as BaseResourceJob<K, T>).apply {
                        addCallback(callback)
                    }
                } else {
                    if (isLoggable(LogType.D)) {
                        debug("Combine job failed: target=$existJob")
                    }
                    // 提交等待任务
                    addPendingJob(key, callback, policy)
                }
            } else {
                if (isLoggable(LogType.D)) {
                    debug("Created new job: key=$key, policy=$policy")
                }
                createJob<K, T>(key).also {
                    runningJobs[key] = RunningResourceJob(key, it, policy)
                    it.addCallback(callback)
                    it.start(policy)
                }
            }
            if (verbose) {
                dumpAllJobs()
            }
            return newJob
        }
    }

}
