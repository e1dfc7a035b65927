/*
 * Owns a set of tasks, tracks each task's numeric state and decides when the whole run has ended.
 * Tasks are created on the scheduler's task thread before execute2. start2 then starts the tasks
 * with no dependencies and hands every other task to its dependency manager, which calls
 * onDependenciesReady to start it. Task code reports start, completion, failure or cancel back
 * here: each report updates the state and tells the lifecycle listeners, and each final state
 * checks whether the run is over, calling the ExecutionCallback once. The task maps are only
 * touched on the task thread; the listener list is locked.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.arch.TaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.checkOnTaskThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class TaskContainer internal constructor(
    private val scheduler: TaskScheduler
): TaskDependencyManager.ReadyListener, Loggable {
    private val tag = Tag("TaskContainer(#{id})")

    /**
     * Holds each task and its dependency edges; its startup tasks are the first ones start2
     * starts.
     */
    private val dependencyAnalyzer = TaskDependencyAnalyzer()
    /**
     * All added tasks keyed by id; checkExecutionEnd compares its size with completedTasks to tell
     * success from failure or abort.
     */
    private val tasks: MutableMap<Int, Task<*>> = mutableMapOf()
    private val completedTasks: MutableMap<Int, Task<*>> = mutableMapOf()

    /**
     * Locked on itself because listeners can be added from any thread while notifications run on
     * the task thread.
     */
    @GuardedBy("lifecycleListeners")
    private val lifecycleListeners = mutableListOf<TaskLifecycleListener>()

    //<editor-fold desc="performance diagnosis">
    private var executionStartTime: Long = 0
    /**
     * Entries are written only when the matching log level is enabled, so lookups may miss and
     * fall back to 0.
     */
    private val readyTimes = mutableMapOf<Task<out Any?>, Long>()
    private val startTimes = mutableMapOf<Task<out Any?>, Long>()
    //</editor-fold>

    private var taskAddable = true
    /**
     * Volatile so abort can read it off the task thread; it is only set inside a block posted to
     * the scheduler.
     */
    @Volatile private var aborted = false
    /**
     * Set once checkExecutionEnd has delivered the callback; after that startTasks ignores newly
     * ready tasks, and check(!finished) rejects a second end.
     */
    private var finished = false
    private var executionCallback: ExecutionCallback? = null

    //<editor-fold desc="container execution APIs">
    fun <T: Task<*>> createTask(creator: (TaskContainer) -> T): T {
        scheduler.checkOnTaskThread()

        // taskAddable turns false in start2, so tasks can only be created before execution begins.
        if(!taskAddable){
            throw IllegalStateException("Can't add task after execute()")
        }

        // The creator receives this container, and the built task is registered right away; a task
        // whose id is already used fails the check in addTask.
        return creator(this).apply { addTask(this) }
    }

    fun addLifecycleListener(listener: TaskLifecycleListener){
        synchronized(lifecycleListeners){
            lifecycleListeners.add(listener)
        }
    }

    /**
     * Builds a new manager on each call; all of them share this container's analyzer, so their
     * dependencies land in the same graph.
     */
    fun getDependencyManager(task: Task<*>) = TaskDependencyManager(task, dependencyAnalyzer)

    @AnyThread
    fun execute2(callback: ExecutionCallback){
        if(isLoggable(LogType.I)){
            info(">>>>>>>>>>>>> START EXECUTING")
        }
        // Taken on the calling thread before start2 is scheduled, so the END EXECUTING cost
        // includes any wait for the task thread.
        executionStartTime = SystemClock.elapsedRealtime()
        scheduler.runOrPost {
            start2(callback)
        }
    }

    @AnyThread
    fun setupAsync(block: TaskContainer.() -> Unit){
        scheduler.runOrPost { block() }
    }

    fun runImmediately(block: () -> Unit){
        // Always queues through scheduler.post, while postBlock goes through runOrPost.
        scheduler.post(block)
    }

    fun postBlock(block: () -> Unit){
        scheduler.runOrPost(block)
    }

    @AnyThread
    fun abort(){
        // The outer check only skips needless posts; the inner check runs on the task thread, so
        // two abort calls cancel the unfinished tasks only once.
        if(!aborted){
            scheduler.post {
                if(!aborted){
                    aborted = true
                    if(isLoggable(LogType.W)){
                        warn("Tasks is aborted, cancel all tasks ...")
                    }
                    collectUnfinishedTasks().forEach { task ->
                        task.cancel()
                    }
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="internal supports for TaskContainer">
    private fun addTask(task: Task<*>){
        scheduler.checkOnTaskThread()

        // Ids must be unique; a duplicate fails here with IllegalStateException.
        check(!tasks.containsKey(task.getId()))
        tasks[task.getId()] = task
        // Registering in the analyzer too lets a task with no edges still be found in the graph,
        // not only tasks named by a dependency.
        dependencyAnalyzer.addTask(task)
        if(isLoggable(LogType.D)) {
            debug("Task ${task.getName()} is added")
        }
    }

    fun cancelTask(task: Task<*>){
        scheduler.checkOnTaskThread()

        // 5: canceled
        updateTaskState(task, 5)
        // Listeners hear of the cancel before checkExecutionEnd, so they run before the final
        // callback can fire.
        notifyTaskCanceled(task)
        checkExecutionEnd()
    }

    private fun notifyTaskCanceled(task: Task<*>){
        scheduler.checkOnTaskThread()

        if(isLoggable(LogType.W)){
            warn(">>> Task CANCELED: ${task.getName()}")
        }
        synchronized(lifecycleListeners){
            lifecycleListeners.forEach { listener ->
                listener.onTaskCanceled(task)
            }
        }
    }

    fun <T> completeTask(task: Task<T>, result: T){
        scheduler.checkOnTaskThread()

        // 3: completed
        updateTaskState(task, 3)
        // Recorded before the end check, which reports success only when every task is in
        // completedTasks.
        completedTasks[task.getId()] = task
        notifyTaskCompleted(task, result)
        checkExecutionEnd()
    }

    private fun <T> notifyTaskCompleted(task: Task<T>, result: T){
        if(isLoggable(LogType.I)) {
            val readyTime = readyTimes[task] ?: 0
            val startTime = startTimes[task] ?: 0
            val completeTime = SystemClock.elapsedRealtime()
            // ready is the wait between becoming ready and starting, e.g. ready at 100 and started
            // at 130 gives 30ms; execute is completion time minus start time.
            info(">>> Task COMPLETED: ${task.getName()}, ready: ${startTime - readyTime}ms, execute: ${completeTime - (startTimes[task] ?: 0)}ms")
        }
        synchronized(lifecycleListeners){
            lifecycleListeners.forEach { it.onTaskResult(task, result) }
        }
    }

    fun failTask(task: Task<*>, error: Throwable){
        scheduler.checkOnTaskThread()

        // 4: failed
        updateTaskState(task, 4)
        notifyTaskFailed(task, error)
        checkExecutionEnd()
    }

    private fun notifyTaskFailed(task: Task<*>, error: Throwable){
        if(isLoggable(LogType.E)) {
            errorMessage(">>> Task ERROR: ${task.getName()}, error: ${error.message}")
        }
        synchronized(lifecycleListeners){
            lifecycleListeners.forEach { listener ->
                listener.onTaskError(task, error)
            }
        }
    }

    fun startTask(task: Task<*>){
        scheduler.checkOnTaskThread()

        // 2: in progress
        updateTaskState(task, 2)
        notifyTaskStarted(task)
    }

    private fun notifyTaskStarted(task: Task<*>){
        if(isLoggable(LogType.I)) {
            startTimes[task] = SystemClock.elapsedRealtime()
            info(">>> Task STARTED: ${task.getName()}")
        }
        synchronized(lifecycleListeners){
            lifecycleListeners.forEach { listener ->
                listener.onTaskStart(task)
            }
        }
    }

    fun startTasks(tasks: List<Task<*>>){
        scheduler.checkOnTaskThread()

        // After abort or after the run has ended, tasks whose dependencies become ready are
        // neither marked ready nor scheduled.
        if(!aborted && !finished) {
            // 1: ready
            tasks.forEach { updateTaskState(it, 1) }
            // Listeners see the tasks as ready before the scheduler gets them; each listener
            // receives its own copy of the list.
            notifyTasksReady(tasks)
            scheduler.schedule(tasks)
        }
    }

    private fun notifyTasksReady(tasks: List<Task<*>>){
        if(isLoggable(LogType.D)) {
            val readyTime = SystemClock.elapsedRealtime()
            tasks.forEach { readyTimes[it] = readyTime }
            debug(">>> Tasks READY: ${tasks.joinToString { it.getName() }}")
        }
        synchronized(lifecycleListeners){
            lifecycleListeners.forEach { listener ->
                listener.onTasksStart(tasks.toList())
            }
        }
    }

    private fun updateTaskState(task: Task<*>, state: Int){
        // Only tasks registered through addTask can change state; any other task is rejected with
        // IllegalArgumentException.
        val runningTask = tasks[task.getId()] ?: throw IllegalArgumentException("Task ${task.getName()} is not in the task container")
        runningTask.setState(state)
    }

    // pending, ready or in progress
    private fun collectUnfinishedTasks() = tasks.values.filter { it.getState() <= 2 }

    private fun checkExecutionEnd(){
        var hasReadyTask = false
        var hasInprogressTask = false
        var hasPendingTask = false
        var hasFailedTask = false
        tasks.values.forEach {
            when(it.getState()){
                1 -> hasReadyTask = true
                2 -> hasInprogressTask = true
                4 -> hasFailedTask = true
                0 -> hasPendingTask = true
            }
        }
        // Without abort, pending tasks keep the run open unless some task failed, since a failed
        // dependency never reports ready to its dependants. E.g. states completed, failed,
        // pending: nothing is ready or running and a failure exists, so the run ends. After abort,
        // only ready or running tasks keep it open.
        if(if(aborted) !(hasReadyTask || hasInprogressTask) else !(hasReadyTask || hasInprogressTask || (hasPendingTask && !hasFailedTask))){
            check(!finished)
            val endTime = SystemClock.elapsedRealtime()
            if(isLoggable(LogType.I)) {
                info(">>>>>>>>>>>>> END EXECUTING <cost ${endTime - executionStartTime}ms>")
            }
            val callback = executionCallback ?: throw IllegalArgumentException("Required value was null.")
            // Success needs every task completed; otherwise any failed task leads to onFailed with
            // all tasks, and an aborted run without failures leads to onAborted.
            if(completedTasks.size == tasks.size) {
                callback.onSucceeded(completedTasks.values.toList())
            }else {
                val failedTasks: List<Task<*>> = tasks.values.filter { it.getState() == 4 }
                if (failedTasks.isNotEmpty()) {
                    callback.onFailed(tasks.values.toList(), failedTasks)
                } else if (aborted) {
                    callback.onAborted()
                } else {
                    throw IllegalStateException("Task container is not aborted, but not all tasks are ended")
                }
            }
            finished = true
        }
    }

    private fun start2(callback: ExecutionCallback){
        if(aborted){
            callback.onAborted()
        }
        if(tasks.isEmpty()){
            throw IllegalStateException("Cannot start task container with no tasks")
        }
        // executionCallback is set only in this method, so a second execute2 is rejected here.
        if(executionCallback != null){
            throw IllegalStateException("Cannot execute task container more than once")
        }
        val startUpTasks = dependencyAnalyzer.startupTasks
        if(startUpTasks.isEmpty()){
            throw IllegalStateException("Cannot find start up tasks")
        }

        // Set before any task is started so that checkExecutionEnd finds the callback however soon
        // a task ends.
        executionCallback = callback
        taskAddable = false

        startTasks(startUpTasks)

        // Every other task waits on its dependency manager with this container as listener, and
        // onDependenciesReady then starts it.
        tasks.values.filter { it !in startUpTasks }.forEach { task ->
            task.getDependencyManager().waitForReady2(this)
        }
    }
    //</editor-fold>

    interface ExecutionCallback {
        fun onSucceeded(tasks: List<Task<*>>)
        fun onFailed(tasks: List<Task<*>>, failedTasks: List<Task<*>>)
        fun onAborted()
    }

    //<editor-fold desc="implementation of ReadyListener">
    override fun onDependenciesReady(task: Task<*>, dependencies: List<TaskDependency>) {
        // Goes through startTasks, so a task whose last dependency turns ready after abort or
        // after the end is not started.
        startTasks(listOf(task))
    }
    //</editor-fold>

    //<editor-fold desc="implementation of Loggable">
    override val tag2: String
        get() = tag.tag2

    override fun isLoggable(level: LogType): Boolean = tag.isLoggable(level)

    override fun verbose(message: String) {
        tag.verbose(message)
    }

    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        tag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }
    //</editor-fold>
}
