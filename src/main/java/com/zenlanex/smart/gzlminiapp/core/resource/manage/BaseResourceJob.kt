/*
 * Base for a resource job: attach supplies the scheduler and manager, and start records the policy
 * and schedules execute on that scheduler. A subclass then ends the job with succeed, fail or
 * cancel. The first of these to run stores the result under lock, takes and clears every queued
 * callback, and schedules their notification, followed by state 3 and onJobFinished on the
 * manager. Callbacks added later get the stored result through the scheduler. Child jobs from
 * startChildJob stay recorded by key until their outcome is passed to onResult.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 资源加载任务基类，负责协调具体的资源获取操作。
 *
 * [BaseResourceJob] 描述了单个资源加载任务的生命周期，以及该任务如何与
 * `MiniAppResourceManagerInternal` 协作。每个任务由 [jobKey] 标识，并持有
 * [JobToken] 以便调用方可以订阅结果。任务执行过程中支持启动子任务，
 * 并在完成、失败或取消时通知回调。
 *
 * 子类需要实现 [execute] 方法来定义资源加载逻辑。回调按 token 分组保存。
 * 任务结果会被缓存，之后添加的回调会直接收到该结果。
 */
internal abstract class BaseResourceJob<K : ResourceJob.Key, T>(protected val jobKey: K) : ResourceJob<K, T>, Loggable {
    /**
     * 任务状态：
     * - 0 未开始
     * - 1 已开始
     * - 3 已结束（成功、失败或取消）
     */
    @GuardedBy("lock")
    private var state = 0

    /**
     * Read by start, fail and succeed: when true, start cancels instead of scheduling execute, and
     * fail or succeed store CANCELED rather than their own outcome.
     */
    @GuardedBy("lock")
    @Volatile
    private var cancelRequested: Boolean = false

    /**
     * Assigned only in start, so matchesPolicy, and with it canReuse, throws
     * UninitializedPropertyAccessException if called before start.
     */
    @Volatile
    protected lateinit var policy: ResourcePolicy
        private set

    /**
     * Set by attach; start, cancel, fail, succeed and late addCallbackForToken all schedule on it,
     * so attach must run before any of them.
     */
    @Volatile
    protected lateinit var scheduler: Scheduler
        private set

    /**
     * Set by attach; used to start other jobs and, once a job ends, to report it through
     * onJobFinished.
     */
    @Volatile
    protected lateinit var jobManager: MiniAppResourceManagerInternal

    /**
     * Guards state, result and callbacks; child bookkeeping locks on childJobs instead, so it
     * never waits on this monitor.
     */
    private val lock = Any()

    protected val isCancelRequested: Boolean get() = cancelRequested

    /** The job's key, as the jobs read it. */
    protected val key: K get() = jobKey

    /**
     * Default group used by addCallback; other callers pass their own token to
     * addCallbackForToken.
     */
    private val token = JobToken()

    /**
     * 标记任务是否已经被启动，防止重复执行。
     */
    private val started = AtomicBoolean(false)
    /**
     * 保存最终的任务结果，作为回调链路的兜底。
     */
    @GuardedBy("lock")
    private var result: JobResult = JobResult.UNSET
    /**
     * 按 token 缓存待通知的回调，允许同一任务响应多个调用方。
     */
    @GuardedBy("lock")
    private val callbacks = mutableMapOf<JobToken, MutableList<ResourceJob.Callback<T>>>()
    /**
     * 维护当前任务启动的子任务，子任务结束时移除。
     */
    @GuardedBy("childJobs")
    private val childJobs = mutableMapOf<ResourceJob.Key, ResourceJob<*, *>>()

    /**
     * 在记录之前就已结束的子任务 key，记录时直接跳过。
     */
    @GuardedBy("childJobs")
    private val finishedBeforeAdd = mutableSetOf<ResourceJob.Key>()

    /**
     * A child can finish before addChildJob has recorded it, for example if the manager completes
     * it inside startJob; its key then goes into finishedBeforeAdd so the later add skips it.
     */
    private fun removeChildJob(key: ResourceJob.Key) {
        synchronized(childJobs) {
            if (childJobs.remove(key) == null) finishedBeforeAdd.add(key)
        }
    }

    /**
     * Consumes a finished-early marker instead of recording the child; a second live child with
     * the same key throws IllegalStateException from check.
     */
    private fun addChildJob(key: ResourceJob.Key, job: ResourceJob<*, *>) {
        synchronized(childJobs) {
            if (finishedBeforeAdd.remove(key)) return
            check(key !in childJobs) { "Child job with key $key already exists" }
            childJobs[key] = job
        }
    }

    /**
     * Starts a job through the manager with a listener that passes each outcome to onResult and
     * then drops the child's record.
     */
    @AnyThread
    fun <J : ResourceJob.Key> startChildJob(key: J, policy: ResourcePolicy): ResourceJob<J, *> {
        val listener = object : ResourceJob.Callback<T> {
            override fun onSuccess(result: T) {
                onResult(key, JobResult.SUCCESS(result))
                removeChildJob(key)
            }

            override fun onError(error: Throwable) {
                onResult(key, JobResult.ERROR(error))
                removeChildJob(key)
            }

            override fun onCanceled() {
                onResult(key, JobResult.CANCELED)
                removeChildJob(key)
            }
        }
        val job = jobManager.startJob(key, listener, policy)
        // Recording comes after startJob returns, which is why removeChildJob and addChildJob
        // handle either order.
        addChildJob(key, job)
        return job
    }

    /**
     * Unlike startChildJob, the started job is not recorded and its outcome never reaches
     * onResult; a null callback becomes a listener that does nothing.
     */
    fun <J : ResourceJob.Key> startJob(
            key: J,
            policy: ResourcePolicy,
            callback: ResourceJob.Callback<T>? = null
    ): ResourceJob<J, *> {
        val listener = callback ?: object : ResourceJob.Callback<T> {
            override fun onSuccess(result: T) {

            }

            override fun onError(error: Throwable) {
            }

            override fun onCanceled() {
            }

        }
        return jobManager.startJob(key, listener, policy)
    }

    /**
     * 启动任务的主流程，在调度器中执行 [execute]。
     */
    @AnyThread
    final override fun start(policy: ResourcePolicy) {
        // compareAndSet lets exactly one caller through; any further start, from any thread,
        // throws IllegalStateException.
        check(started.compareAndSet(false, true)) {
            "Job has already been started: ${javaClass.name} with key: $jobKey"
        }
        if (isLoggable(LogType.D)) {
            debug("Starting job -> key: $jobKey, policy: $policy")
        }
        synchronized(lock) {
            this.policy = policy
            // A cancel requested before start ends the job as CANCELED without ever scheduling
            // execute.
            if (cancelRequested) {
                cancel()
            } else {
                val job = this
                scheduler.schedule {
                    // If a finish helper has already set state 3 before this block runs, execute
                    // is skipped.
                    if (job.state == 0) {
                        var onStartErr: Exception? = null
                        try {
                            job.execute(policy)
                        } catch (e: Exception) {
                            if (job.isLoggable(LogType.E)) {
                                job.errorWithException(e, "Executing onStart error")
                            }
                            onStartErr = e
                        } finally {
                            // State becomes 1 whether execute returns or throws; execute may
                            // return before the job has a result, which arrives later via succeed
                            // or fail.
                            job.state = 1
                        }
                        // A throw from execute becomes a ResourceJobException sent to fail; if
                        // execute had already called succeed, fail only logs because the result is
                        // set.
                        if (null != onStartErr) {
                            val err = ResourceJobException("Executing onStart error: ${onStartErr.message}", onStartErr)
                            job.fail(err)
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断任务是否可以复用，默认交由策略检查处理。
     */
    @AnyThread
    final override fun canReuse(key: K, policy: ResourcePolicy): Boolean {
        return matchesPolicy(key, policy)
    }

    /**
     * 子类实现的任务执行逻辑，在调度器中执行。
     */
    abstract fun execute(policy: ResourcePolicy)

    /**
     * 绑定资源管理器和调度器。
     */
    override fun attach(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler) {
        this.scheduler = scheduler
        this.jobManager = jobManager
    }

    @AnyThread
    final override fun addCallback(callback: ResourceJob.Callback<T>) {
        addCallbackForToken(token, callback)
    }

    /**
     * 为指定 token 添加结果回调，若任务已完成则立即回调缓存结果。
     */
    @AnyThread
    fun addCallbackForToken(token: JobToken, callback: ResourceJob.Callback<T>) {
        // The result check and the queuing happen under one lock, so a callback is either queued
        // before the result is set or sees that result; it is never skipped.
        val f: JobResult
        // 若任务已经完成，直接返回缓存的结果给新的监听者。
        synchronized(lock) {
            if (result != JobResult.UNSET) {
                f = result
            } else {
                val list = callbacks.getOrPut(token) { mutableListOf() }
                list.add(callback)
                return
            }
        }
        val job = this
        // Notification runs on the scheduler, outside the lock; for example, after succeed(x), a
        // newly added callback gets onSuccess(x) asynchronously.
        scheduler.schedule {
            notifyResult(f, callback, job)
        }
    }

    companion object {
        /**
         * 依据缓存结果触发对应的回调方法。
         */
        private fun <T> notifyResult(result: JobResult, callback: ResourceJob.Callback<T>, job: BaseResourceJob<*, T>) {
            // Data is read from job.result rather than the parameter; result is assigned only
            // while UNSET, so both hold the same object.
            when (result) {
                is JobResult.SUCCESS<*> -> {
                    callback.onSuccess((job.result as JobResult.SUCCESS<T>).data)
                }

                is JobResult.ERROR -> {
                    callback.onError((job.result as JobResult.ERROR).error)
                }

                is JobResult.CANCELED -> {
                    callback.onCanceled()
                }

                is JobResult.UNSET -> {
                    // No result yet, nothing to notify.
                }
            }
        }

        /**
         * Callbacks are notified before state 3 is set and the manager is told the job finished.
         */
        private fun <T> finishCanceled(list: List<ResourceJob.Callback<T>>, job: BaseResourceJob<*, T>) {
            list.forEach {
                it.onCanceled()
            }
            job.state = 3
            job.jobManager.onJobFinished(job.jobKey, job)
        }

        private fun <T> finishError(
                job: BaseResourceJob<*, T>,
                list: List<ResourceJob.Callback<T>>,
                error: Throwable
        ) {
            // When fail stored CANCELED because a cancel was requested, subscribers get onCanceled
            // instead of onError.
            if (job.result != JobResult.CANCELED) {
                list.forEach {
                    it.onError(error)
                }
            } else {
                list.forEach {
                    it.onCanceled()
                }
            }
            job.state = 3
            job.jobManager.onJobFinished(job.jobKey, job)
        }

        /**
         * Notifies the callbacks taken by succeed, then marks the job ended and reports it to the
         * manager.
         */
        private fun <T> finishSuccess(
                value: T,
                list: List<ResourceJob.Callback<T>>,
                job: BaseResourceJob<*, T>
        ) {
            if (value != JobResult.CANCELED) {
                // 通知所有订阅者任务已经完成并带上结果。
                list.forEach {
                    it.onSuccess(value)
                }
            } else {
                list.forEach {
                    it.onCanceled()
                }
            }
            job.state = 3
            job.jobManager.onJobFinished(job.jobKey, job)
        }
    }

    /**
     * 主动取消任务，并通知所有回调。
     */
    @AnyThread
    protected fun cancel() {
        // cancel, fail and succeed share one rule: only the first call moves result off UNSET, and
        // later calls log and return.
        val list: List<ResourceJob.Callback<T>>
        synchronized(lock) {
            if (result == JobResult.UNSET) {
                result = JobResult.CANCELED
                // Flattening every token's list and clearing the map means each queued callback is
                // notified once, and later ones take the cached-result path.
                list = callbacks.values.flatten()
                callbacks.clear()
            } else {
                if (isLoggable(LogType.W)) {
                    warn("Result already has a value")
                }
                return
            }
        }
        val job = this
        scheduler.schedule {
            finishCanceled( list, job)
        }
    }

    /**
     * 将任务标记为失败，并通知所有订阅者。
     */
    @AnyThread
    protected fun fail(error: Throwable) {
        val list: List<ResourceJob.Callback<T>>
        val job = this
        synchronized(lock) {
            if (result == JobResult.UNSET) {
                // A pending cancel request turns the failure into CANCELED while keeping the error
                // for finishError.
                result = if (!cancelRequested) {
                    JobResult.ERROR(error)
                } else {
                    JobResult.CANCELED
                }
                list = callbacks.values.flatten()
                callbacks.clear()
            } else {
                if (isLoggable(LogType.W)) {
                    warn("Result already has a value")
                }
                return
            }
        }
        scheduler.schedule {
            finishError( job, list, error)
        }
    }

    /**
     * 标记任务成功并通知所有订阅者。
     */
    @AnyThread
    protected fun succeed(value: T) {
        val list: List<ResourceJob.Callback<T>>
        val job = this
        synchronized(lock) {
            if (result == JobResult.UNSET) {
                result = if (!cancelRequested) {
                    JobResult.SUCCESS(value)
                } else {
                    JobResult.CANCELED
                }
                list = callbacks.values.flatten()
                callbacks.clear()
            } else {
                // Unlike cancel and fail, a repeated succeed logs at info level, with no log-level
                // check.
                info("Result already has a value")
                return
            }
        }
        scheduler.schedule {
            finishSuccess(value, list, job)
        }
    }

    /**
     * 预留的钩子方法，由子类在接收子任务结果时做额外处理。
     */
    protected open fun onResult(key: ResourceJob.Key, result: JobResult) {

    }

    /**
     * 判断任务是否满足给定的缓存策略，用于跳过冗余执行。
     */
    @AnyThread
    protected open fun matchesPolicy(key: K, policy: ResourcePolicy): Boolean {
        // Reuse needs the policy the job started with and excludes FORCE_REQUEST and AUTO; a job
        // started with FORCE_REQUEST is never reused, even for another FORCE_REQUEST request. The
        // key argument is not consulted.
        return this.policy == policy && policy != ResourcePolicy.FORCE_REQUEST && policy != ResourcePolicy.AUTO
    }

    /**
     * CANCELED and UNSET are singletons, so the result == UNSET checks above match only the unset
     * marker. value and throwable give null for every other kind.
     */
    protected sealed interface JobResult {
        val value: Any?
            get() = (this as? SUCCESS<*>)?.data

        val throwable: Throwable?
            get() = (this as? ERROR)?.error

        val isSuccess: Boolean get() = this is SUCCESS<*>

        val isError: Boolean get() = this is ERROR

        /**
         * Identity comparison works because CANCELED is an object.
         */
        val isCanceled: Boolean get() = this === CANCELED

        object CANCELED : JobResult
        class SUCCESS<T>(val data: T) : JobResult
        class ERROR(val error: Throwable) : JobResult
        object UNSET : JobResult
    }
}
