/*
 * Wires a linear chain of tasks that load JS pieces through one shared JS pipeline, then exposes
 * its end task, start and stop control, and execution. setupPreload creates a looper-scheduled
 * container and runs setupInternal on it. setupInternal makes a pipeline provider task whose
 * output feeds every loader, orders bridge, common, kit and optional framework loading, and ends
 * the chain with a phony end task. The started and stopped flags, guarded by this object's lock,
 * decide whether stop() aborts the container. setupPreload must run before stop, startPipeline or
 * execute, since those read the lateinit container.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.DirectJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsBridgeTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsCommonTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsKitTask

class MiniAppPreloadTaskGraph(
    private val preloadMode: Boolean,
    private val jsPipeline: JsPipeline? = null
) {
    /**
     * Set by the first startPipeline call on a graph that is not stopped; after that, stop() no
     * longer aborts the container.
     */
    @GuardedBy("this")
    private var started: Boolean = false
    /**
     * Set by the first stop() call; once it is set, startPipeline returns null.
     */
    @GuardedBy("this")
    private var stopped: Boolean = false

    /**
     * Assigned only in setupPreload; stop, startPipeline and execute throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var taskContainer: TaskContainer
    lateinit var jsPipelineTask: DirectJsPipelineTask
        private set
    private lateinit var loadJsBridgeTask: LoadJsBridgeTask
    private lateinit var loadJsCommonTask: LoadJsCommonTask
    private lateinit var loadJsKitTask: LoadJsKitTask
    /**
     * Initialized only when setupInternal gets a framework load list; otherwise reading it throws.
     */
    private lateinit var loadJsFrameworkTask: LoadJsFrameworkTask

    /**
     * Volatile so readers on other threads see the task written by setupInternal.
     */
    @Volatile
    private var _endTask: Task<*>? = null

    /**
     * Throws until setupInternal has created the phony end task.
     */
    val endTask: Task<*>
        get() = _endTask ?: throw IllegalStateException("Task graph not set up yet")

    class MiniAppPreloadInfo

    /*
                           ┌────-─────────────┐
                           │  load_bridge_js  │
                           └────┬─────────────┘
                                ▼
                           ┌─────────────┐
                           │load_common_js│
                           └────┬─────────┘
                                ▼
                           ┌────────────┐
                           │load_kit_js │
                           └────┬───────┘
                                ▼
                         ┌────-───────────┐
                         │load_framework_js│
                         └────┬───────────┘
                              ▼（end）
                        ┌────-─────────┐
                        │ phony_end   │
                        └─────────────┘
     */
    fun setupInternal(
        taskContainer: TaskContainer,
        frameworkInfo: MiniAppFrameworkInfo?,
        preloadFrameworkList: JsFrameworkLoadList?
    ) {
        // Single source of the JS pipeline; every loader below binds its pipeline input to this
        // task's output.
        this.jsPipelineTask = taskContainer.createTask { DirectJsPipelineTask(it) }
        // With no pipeline given at construction, the provider's input is left unset here.
        if (jsPipeline != null) {
            this.jsPipelineTask.input.setValue(jsPipeline)
        }
        this.loadJsBridgeTask = taskContainer.createTask { LoadJsBridgeTask(it) }
        loadJsBridgeTask.preload.setValue(preloadMode)
        loadJsBridgeTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)

        loadJsCommonTask = taskContainer.createTask { LoadJsCommonTask(it) }
        loadJsCommonTask.preload.setValue(preloadMode)
        loadJsCommonTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)
        // Each loader depends on the one before it, so bridge, common, kit and then framework JS
        // load in that order.
        loadJsCommonTask.dependOn(loadJsBridgeTask)

        loadJsKitTask = taskContainer.createTask { LoadJsKitTask(it) }
        loadJsKitTask.preload.setValue(preloadMode)
        loadJsKitTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)
        loadJsKitTask.dependOn(loadJsCommonTask)

        // We only create load_framework_js task when a preloadFrameworkList is given,
        // ie. preload mode
        val lastLoadTask = if (preloadFrameworkList != null) {
            // Preload mode needs both arguments; a load list without framework info fails before
            // the framework task is created.
            if (frameworkInfo == null) {
                throw IllegalStateException("Framework information is necessary for preload mode")
            }

            loadJsFrameworkTask = taskContainer.createTask { LoadJsFrameworkTask(it) }
            loadJsFrameworkTask.preload.setValue(preloadMode)
            loadJsFrameworkTask.frameworkInfo.setValue(frameworkInfo)
            loadJsFrameworkTask.frameworkLoadList.setValue(preloadFrameworkList)
            loadJsFrameworkTask.jsPipeline.bindOutput(jsPipelineTask.jsPipeline)
            loadJsFrameworkTask.dependOn(loadJsKitTask)
            loadJsFrameworkTask
        } else {
            // Without a load list the chain ends at the kit loader, e.g. setupInternal(c, null,
            // null) gives bridge, then common, then kit, then the end task.
            loadJsKitTask
        }

        // The end task only completes, so its completion marks the whole chain as finished.
        _endTask = taskContainer.createTask { PhonyEndTask(it) }
        _endTask?.dependOn(lastLoadTask)

    }

    fun setupPreload(frameworkInfo: MiniAppFrameworkInfo, preloadFrameworkList: JsFrameworkLoadList) {
        // Each call replaces the container with a new one driven by a looper scheduler.
        taskContainer = TaskContainer(LooperTaskScheduler())
        taskContainer.setupAsync {
            setupInternal(this, frameworkInfo, preloadFrameworkList)
        }
    }

    /**
     * Only the first call acts, and it aborts the container only if startPipeline has not been
     * called yet.
     */
    fun stop() {
        synchronized(this) {
            if (!stopped) {
                // Stop only when nothing has been started, we cannot stop otherwise
                if (!started) {
                    taskContainer.abort()
                }
                stopped = true
            }
        }
    }

    /**
     * Returns null once stopped; otherwise the first call aborts the container and marks the graph
     * started, and later calls only return the pipeline.
     */
    fun startPipeline(): JsPipeline? {
        synchronized(this) {
            // Cannot start a stopped pipeline
            if (stopped) {
                return null
            }
            if (!started) {
                taskContainer.abort()
                started = true
            }
        }
        // Read outside the lock; this is the constructor value and may be null even when the graph
        // is not stopped.
        return jsPipeline
    }

    /**
     * Hands execution of the built tasks to the container, which reports through the given
     * callback.
     */
    fun execute(callback: TaskContainer.ExecutionCallback) {
        taskContainer.execute2(callback)
    }

    /**
     * Task that outputs the framework info given through its input
     */
    internal class FrameworkInfoProviderTask(taskContainer: TaskContainer) :
        Task<MiniAppFrameworkInfo>(taskContainer) {
        /**
         * Must be set before run, since requireValue reads it; FrameworkInfoSetup sets it right
         * after creating the task.
         */
        val frameworkInfo: Input<MiniAppFrameworkInfo> by newInputDelegate()
        override fun run() {
            notifyComplete(frameworkInfo.requireValue())
        }
    }

    /**
     * A phony task used as the execution end of this graph. It depends on the last load task
     * and only completes, so that a completion notification is sent once loading has finished.
     */
    private class PhonyEndTask(taskContainer: TaskContainer) : Task<Unit>(taskContainer) {
        override fun run() {
            // Completes with Unit as soon as it runs, carrying no result of its own.
            notifyComplete(Unit)
        }
    }
}
