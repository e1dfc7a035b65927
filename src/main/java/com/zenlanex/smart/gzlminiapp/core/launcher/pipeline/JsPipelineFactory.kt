/*
 * Keeps at most one preloading JsPipeline per JsFrameworkLoadList for the current framework, so a
 * launch can take a pipeline that is already warmed up instead of building one. onFrameworkChanged
 * restarts every preloader when the jssdkVersion or randomNumber changes.
 * notifyPreloadTypesChanged keeps preloaders whose load list is still wanted, cancels the rest and
 * starts the missing ones. schedulePreload refills load lists whose preloader was taken or failed.
 * All shared state is read and written under this object's monitor, and nothing preloads until a
 * framework whose version parses to at least 2.29.0 has been reported.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.JsFrameworkVersion
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppPreloadTaskGraph
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.MiniAppPreloadRule
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object JsPipelineFactory : Loggable {
    private val tag = Tag("JsPipelineFactory")

    override val tag2: String get() = tag.tag2

    /**
     * Last framework passed to onFrameworkChanged; while it is null, no preloader can start.
     */
    @GuardedBy("this")
    private var currentFrameworkInfo: MiniAppFrameworkInfo? = null

    // Preloading only starts for framework versions at or above this one
    private val minJsVersion = JsFrameworkVersion(2, 29, 0)

    /**
     * Load lists that should each have a preloader; only notifyPreloadTypesChanged replaces this
     * list.
     */
    @GuardedBy("this")
    private var preloadTypes: List<JsFrameworkLoadList> = emptyList()

    /**
     * Entries leave the map when taken, when replaced, or when their task graph fails.
     */
    @GuardedBy("this")
    private val preloaders: MutableMap<JsFrameworkLoadList, JsPipelinePreLoader> = mutableMapOf()

    /**
     * currentFrameworkInfo is still null here, so this only records the types and starts no
     * preloader.
     */
    init {
        loadPreloadTypes()
    }

    /**
     * Holds one pipeline in preload mode and the task graph that fills it; start must run before
     * cancel or takePipeline, because tasks is lateinit.
     */
    private class JsPipelinePreLoader(private val factory: JsPipelineFactory, private val frameworkInfo: MiniAppFrameworkInfo, private val loadList: JsFrameworkLoadList) {
        private val pipeline = JsPipeline(JsPipelineFactory.buildOptions())
        private lateinit var tasks: MiniAppPreloadTaskGraph

        fun start() {
            pipeline.isPreloadMode = true
            tasks = MiniAppPreloadTaskGraph(true, pipeline).apply {
                setupPreload(frameworkInfo, loadList)
                execute(object : TaskContainer.ExecutionCallback {
                    override fun onSucceeded(tasks: List<Task<*>>) {
                    }

                    override fun onAborted() {
                    }

                    override fun onFailed(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
                        // Dropping itself from the map lets a later schedulePreload start a fresh
                        // preloader for this load list.
                        factory.removeLoader(loadList, this@JsPipelinePreLoader)
                    }
                })
            }
        }

        fun cancel() {
            tasks.stop()
        }

        /**
         * Preload mode is cleared only when startPipeline returns a pipeline.
         */
        fun takePipeline(): JsPipeline? = tasks.startPipeline()?.also { pipeline.isPreloadMode = false }
    }

    @AnyThread
    private fun removeLoader(frameworkLoadList: JsFrameworkLoadList, loader: JsPipelinePreLoader) {
        synchronized(this) {
            // Default reference equality: a stale preloader's late failure must not remove a newer
            // preloader registered under the same key.
            if (preloaders[frameworkLoadList] != loader) return
            preloaders.remove(frameworkLoadList)
        }
    }

    /**
     * A null rule map gives an empty list, and distinct merges rules that map to equal load lists,
     * so they share one preloader.
     */
    private fun loadPreloadTypes() {
        notifyPreloadTypesChanged(
            MiniAppPreloadRule.preloadFiles?.values
                ?.map { JsFrameworkLoadList(it) }
                ?.distinct()
                ?: emptyList()
        )
    }

    @AnyThread
    fun onFrameworkChanged(newFrameworkInfo: MiniAppFrameworkInfo) {
        val version = JsFrameworkVersion.parse(newFrameworkInfo.jssdkVersion)
        val shouldPreload = version != null && version >= minJsVersion

        if (isLoggable(LogType.I)) info("Js framework changed: ${newFrameworkInfo.jssdkVersion}, ${newFrameworkInfo.randomNumber}")
        synchronized(this) {
            val current = currentFrameworkInfo
            // The first call, or a different version or randomNumber, cancels all preloaders; they
            // restart only if the version qualifies, so 2.28.x clears them without restarting.
            if (current == null || !isSameFramework(newFrameworkInfo, current)) {
                preloaders.values.forEach { it.cancel() }
                preloaders.clear()
                if (shouldPreload) {
                    preloadTypes.forEach {
                        if (!preloaders.containsKey(it)) {
                            val preloader = JsPipelinePreLoader(this, newFrameworkInfo, it)
                            preloader.start()
                            preloaders[it] = preloader
                        }
                    }
                }
            }
            // Recorded even when unchanged or unsupported, so later schedule and take calls
            // compare against this framework.
            currentFrameworkInfo = newFrameworkInfo
        }
    }

    @AnyThread
    fun schedulePreload() {
        if (isLoggable(LogType.I)) info("May schedule next preload")
        synchronized(this) {
            preloadTypes.forEach {
                if (!preloaders.containsKey(it)) {
                    val current = currentFrameworkInfo
                    if (current != null && isPreloadSupported(current)) {
                        val preloader = JsPipelinePreLoader(this, current, it)
                        preloader.start()
                        preloaders[it] = preloader
                    }
                }
            }
        }
    }

    @AnyThread
    fun notifyPreloadTypesChanged(preloadTypes: List<JsFrameworkLoadList>) {
        if (isLoggable(LogType.I)) info("Preload types changed: ${preloadTypes.joinToString { "[${it.loadList.joinToString()}]" }}")
        synchronized(this) {
            // An unchanged list returns at once, so no preloader restarts.
            if (this.preloadTypes == preloadTypes) return

            // Moving matching entries out of this snapshot keeps them running; for old [A, B] and
            // new [B, C], B is kept, C is started and A is cancelled below.
            val currentPreloaders = preloaders.toMutableMap()
            preloaders.clear()

            preloadTypes.forEach {
                val existing = currentPreloaders.remove(it)
                if (existing != null) {
                    preloaders[it] = existing
                } else {
                    val current = currentFrameworkInfo
                    if (current != null && isPreloadSupported(current)) {
                        val preloader = JsPipelinePreLoader(this, current, it)
                        preloader.start()
                        preloaders[it] = preloader
                    }
                }
            }
            currentPreloaders.forEach { (_, u) -> u.cancel() }
            currentPreloaders.clear()
            this.preloadTypes = preloadTypes
        }
    }

    /**
     * A null frameworkInfo accepts whatever is preloaded; otherwise it must match the current
     * version and randomNumber, and a mismatch leaves the preloader in place.
     */
    fun takePipeline(type: JsFrameworkLoadList, frameworkInfo: MiniAppFrameworkInfo?): JsPipeline? {
        val pipeline: JsPipeline? = synchronized(this) {
            val current = currentFrameworkInfo
            if (frameworkInfo == null || (current != null && isSameFramework(frameworkInfo, current))) {
                preloaders.remove(type)?.takePipeline()
            } else {
                if (isLoggable(LogType.W)) warn("Framework version mismatch: ${frameworkInfo.jssdkVersion}, ${current?.jssdkVersion}, skip preloaded pipeline")
                null
            }
        }

        // The failed pipeline is already out of the map, so the caller gets null as if nothing had
        // been preloaded.
        if (pipeline?.hasLoadFailed == true) return null
        return pipeline
    }

    fun createPipeline() = JsPipeline(buildOptions())

    private fun isSameFramework(info1: MiniAppFrameworkInfo, info2: MiniAppFrameworkInfo): Boolean =
        info1.jssdkVersion == info2.jssdkVersion && info1.randomNumber == info2.randomNumber

    private fun isPreloadSupported(info: MiniAppFrameworkInfo): Boolean {
        val version = JsFrameworkVersion.parse(info.jssdkVersion)
        return version != null && version >= minJsVersion
    }

    /**
     * Read on every call, so each pipeline gets the gray rule values in force when it is created.
     */
    private fun buildOptions() = mapOf<String, Any?>(
        "eagerInitJsFramework" to GZLMiniAppGrayRule.isJsFrameworkEagerInit,
        "useRawDataChannel" to GZLMiniAppGrayRule.isGrayOverrideOrDefault,
    )

    override fun verbose(message: String) = tag.verbose(message)
    override fun debug(message: String) = tag.debug(message)
    override fun info(message: String) = tag.info(message)
    override fun warn(message: String) = tag.warn(message)
    override fun errorMessage(message: String) = tag.errorMessage(message)
    override fun errorWithException(ex: Exception, message: String) = tag.errorWithException(ex, message)
    override fun isLoggable(level: LogType): Boolean = tag.isLoggable(level)
}
