/*
 * Loads JavaScript artifacts into a V8-backed service environment on that environment's worker
 * thread and reports progress to listeners. loadArtifact records the artifact by its runtime class
 * and filters its loadables against those already seen. It then posts one worker task that
 * executes the remaining scripts, calls prepare, and hops to the main thread to mark the artifact
 * loaded. Each shared collection is guarded by its own monitor, except load states and artifact
 * listeners, which share lock. A listener registered with a Handler is called back on that
 * handler's thread, and a listener without one is called back through the worker thread.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

/**
 * JavaScript 加载管道
 * 管理整个 JS 脚本的加载流程
 *
 * @property features 功能开关/特性
 */
class JsPipeline(private val features: Map<String, Any?>) : Loggable {

    /**
     * All logging overrides at the end of the class delegate to this tag.
     */
    private val tag = Tag("LoadJsPipeline(#{id})")

    override val tag2: String get() = tag.tag2

    /**
     * JS 运行环境, 真正加载 js 脚本的核心
     */
    val environment: GZLServiceEnvironment<V8, V8Object> = GZLServiceEnvironment.create()
        .apply { runOnServiceThread(null) }

    /**
     * 工作线程
     */
    private val workerThread = environment.workerThread

    /**
     * 主线程 Handler
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 全局锁
    private val lock = byteArrayOf()

    // 已加载的 js 产物(artifact)集合, key-产物类型，value-单一产物或同一类型的产物集合, 确保同一类型的产物不会重复加载
    @GuardedBy("loadedArtifacts")
    private val loadedArtifacts = mutableMapOf<Class<out JsArtifact>, Any>()

    // 加载状态缓存, 产物加载成功回调时候，缓存状态
    @GuardedBy("lock")
    private val artifactLoadedStates = mutableMapOf<JsArtifact, Boolean>()

    // 监听特定 artifact 的监听器
    @GuardedBy("lock")
    private val artifactListeners = mutableMapOf<JsArtifact, MutableMap<JsArtifactListener, Handler?>>()

    // 监听全部 artifact 加载的监听器
    @GuardedBy("lock")
    private val globalArtifactListeners = mutableMapOf<JsArtifactListener, Handler?>()

    // 已经加载了的 js 实体，一个产物(artifact)由多个js实体(loadable)构成
    @GuardedBy("loadedLoadables")
    private val loadedLoadables = mutableSetOf<JsLoadable>()

    // 监听 js 加载的监听器
    @GuardedBy("loadListeners")
    private val loadListeners = mutableMapOf<JsLoadListener, Handler?>()

    /**
     * 是否有加载失败过的js资源
     * 作为加载成功or失败的标志
     */
    @Volatile
    var hasLoadFailed: Boolean = false
        /**
         * The setter is private and the class only ever assigns true, so after one script fails
         * this flag stays true for the pipeline's lifetime.
         */
        private set

    /**
     * 是否为预加载模式
     */
    @Volatile
    var isPreloadMode: Boolean = false

    /**
     * 添加 js产物(artifact) 加载监听
     *
     * @param listener 产物加载监听器
     * @param handler 回调处理器，指定了特定的handler表示在这个handler的线程回调，null标识在工作线程回调
     */
    fun addArtifactListener(listener: JsArtifactListener, handler: Handler? = null) {
        // Replaying states and registering happen under the same monitor that postArtifactLoaded
        // holds. A listener added while an artifact completes therefore gets that artifact from
        // either the replay or the loop there, not from both.
        synchronized(lock) {
            // 1.检测一边是否已经添加过，已经添加过就直接抛出异常
            if (globalArtifactListeners.containsKey(listener)) {
                // Duplicates are judged by the listener's equals and hashCode; removing a listener
                // and adding it again is allowed.
                throw IllegalStateException("Same listener is already add for global artifact listener")
            }

            globalArtifactListeners[listener] = handler
            // 2.添加监听器的时候如果对应的产物已经加载，就马上回调一次产物加载成功
            artifactLoadedStates.forEach { (artifact, loaded) ->
                if (loaded) {
                    // The elvis fallback runs only when handler is null; a false return from
                    // Handler.post is not null, so it does not fall back to the worker.
                    handler?.post { listener.onArtifactLoaded(artifact) }
                        ?: postToWorker { listener.onArtifactLoaded(artifact) }
                }
            }
        }
    }

    /**
     * 获取功能开关/特性
     *
     * @param key 功能开关/特性的键
     * @param defaultValue 默认值
     * @return 功能开关/特性的值
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getFeature(key: String, defaultValue: T): T {
        // A missing key or a null value yields defaultValue. The cast is erased, so a stored value
        // of the wrong type, such as a String read with defaultValue 0, fails only where the
        // caller uses it.
        return (features[key] ?: defaultValue) as T
    }

    /**
     * 检查 js 产物（artifact）是否已经加载
     *
     * @param artifact js 产物
     * @return 如果已经加载，则返回 true，否则返回 false
     */
    fun isArtifactLoaded(artifact: JsArtifact): Boolean {
        // The runtime class is the key, so each subclass is tracked separately.
        val key = artifact::class.java
        // A single artifact counts as loaded if any instance of its class was recorded; other
        // kinds need an equal instance in that class's set.
        return synchronized(loadedArtifacts) {
            when (artifact) {
                is SingleJsArtifact -> loadedArtifacts.containsKey(key)
                else -> (loadedArtifacts[key] as? Set<*>)?.contains(artifact) == true
            }
        }
    }

    /**
     * 检查单一模式的 js 产物是否已经加载
     *
     * @param artifactType 产物类型
     * @return 如果对应类型产物已加载，则返回 true，否则返回 false
     */
    fun isSingleArtifactLoaded(artifactType: Class<out JsArtifact>): Boolean {
        // Types that are not SingleJsArtifact return false without taking the lock.
        return SingleJsArtifact::class.java.isAssignableFrom(artifactType)
                && synchronized(loadedArtifacts) { loadedArtifacts.containsKey(artifactType) }
    }

    /**
     * 加载 js 产物（artifact）
     *
     * @param artifact js 产物
     * @param preload 是否为预加载请求，不在预加载模式时忽略此加载请求
     */
    fun loadArtifact(artifact: JsArtifact, preload: Boolean) {
        // 1.是预加载请求但当前不在预加载模式时，直接忽略
        if (preload && !isPreloadMode) {
            if (isLoggable(LogType.W)) warn("[IGNORE] preloading artifact $artifact")
            return
        }

        // 2.检查产物是否已加载，如果已经加载，则直接跳过加载
        if (isArtifactLoaded(artifact)) {
            // This check and the recording below take the monitor separately.
            if (isLoggable(LogType.W)) warn("[SKIP] loading artifact <$artifact>, already loaded")
            return
        }

        // The artifact is recorded before its scripts run, so isArtifactLoaded is true from
        // queueing onward; completion is tracked in artifactLoadedStates.
        synchronized(loadedArtifacts) {
            if (artifact is SingleJsArtifact) {
                // One entry per class, and the value is the instance itself.
                loadedArtifacts[artifact::class.java] = artifact
            } else {
                @Suppress("UNCHECKED_CAST")
                val set = loadedArtifacts.getOrPut(artifact::class.java) {
                    // Non-single artifacts share one mutable set per class, created on first use.
                    mutableSetOf<JsArtifact>()
                } as MutableSet<JsArtifact>
                // check throws IllegalStateException when an equal artifact is already in the set.
                check(set.add(artifact)) { "Already has a same loadable with type: ${artifact::class.java}" }
            }
        }

        // 3.将对应产物里的所有脚本加入加载队列，一般以文件形式展现
        val loadList = ArrayList<JsLoadable>()
        // Rejected loadables are reported at once, and the artifact continues with the rest. If
        // every loadable is rejected, prepare still runs and the artifact is still reported
        // loaded.
        artifact.collectLoadables(this).forEach { loadable ->
            // 同一个 js 文件不会被重复加载
            if (tryAddLoadable(loadable)) {
                loadList.add(loadable)
            } else {
                // 某个 js 包加载失败不影响其他js的加载，但是会通知加载失败的监听器
                notifyLoadFailed(loadable)
            }
        }

        // 4.执行加载任务
        loadArtifactAsync(artifact, loadList)
    }

    /**
     * 切换到JS工作线程，在工作线程回调监听器的时候需要手动切换
     *
     * @param runnable 要执行的代码
     */
    fun postToWorker(runnable: Runnable) {
        // Listener callbacks without a handler end up here.
        workerThread.post { runnable.run() }
    }

    /**
     * Only global listeners are removed. Callbacks already posted still run, and removing an
     * unknown listener does nothing.
     */
    fun removeArtifactListener(listener: JsArtifactListener) {
        synchronized(lock) {
            globalArtifactListeners.remove(listener)
        }
    }

    /**
     * 检测是否添加过对应加载实体的 js 资源
     *
     * @param loadable js实体(一般对应一个文件)
     * @return 是否添加成功
     */
    private fun tryAddLoadable(loadable: JsLoadable): Boolean {
        // The script is read before the set lookup, so the loadable's equality is settled first.
        val script = loadable.script
        synchronized(loadedLoadables) {
            // 重复的js实体是不被记录的
            if (loadedLoadables.contains(loadable)) {
                if (isLoggable(LogType.W)) {
                    warn("[SKIP] loading loadable <${loadable.tag}>, already loaded")
                }
                // Sameness is judged by the loadable's equals and hashCode.
                return false
            }
            // The loadable is recorded even if its script turns out to be null, so a later equal
            // loadable is skipped as a duplicate.
            loadedLoadables.add(loadable)
        }

        // js 不能为空
        if (script == null) {
            if (isLoggable(LogType.E)) errorMessage("Failed to load js script, no content is provided: $loadable")
            // The caller treats false as a failure and calls notifyLoadFailed.
            return false
        }
        return true
    }

    /**
     * All scripts of one artifact run in a single worker task, one after another, in the order
     * collectLoadables produced.
     */
    private fun loadArtifactAsync(artifact: JsArtifact, loadList: List<JsLoadable>) {
        workerThread.post {
            loadList.forEach {
                if (isLoggable(LogType.D)) debug("Start loading <${it.tag}>")

                // 当前加载开始时间
                val start = SystemClock.elapsedRealtime()

                // 循环调用GZLServiceEnvironment，在worker线程执行一个脚本
                if (environment.executeScriptOnWorker(requireNotNull(it.script))) {
                    // 加载成功
                    if (isLoggable(LogType.D)) {
                        // elapsedRealtime is monotonic, and this measures only
                        // executeScriptOnWorker.
                        val elapsed = SystemClock.elapsedRealtime() - start
                        debug("⏰Finish loading <${it.tag}>, cost $elapsed ms")
                    }
                    notifyLoadSuccess(it)
                } else {
                    if (isLoggable(LogType.E)) errorMessage("💥Failed to load js script <${it.tag}>")
                    notifyLoadFailed(it)
                    // A failure does not stop the loop; later scripts still run and the artifact
                    // is still reported loaded.
                    hasLoadFailed = true
                }
            }
            // prepare runs after every script was attempted, whether or not some failed.
            artifact.prepare(this@JsPipeline)

            // prepare阶段完成后，回调此产物加载完成
            postArtifactLoaded(artifact)
        }
    }

    /**
     * Listeners are copied under the monitor and notified outside it, so listeners changed during
     * notification do not affect this round.
     */
    private fun notifyLoadFailed(loadable: JsLoadable) {
        synchronized(loadListeners) {
            loadListeners.toList()
        }.forEach { (listener, handler) ->
            handler?.post {
                listener.onLoadFailed(loadable)
            } ?: postToWorker {
                listener.onLoadFailed(loadable)
            }
        }
    }

    /**
     * Uses the same snapshot-then-post pattern as notifyLoadFailed.
     */
    private fun notifyLoadSuccess(loadable: JsLoadable) {
        synchronized(loadListeners) {
            loadListeners.toList()
        }.forEach { (listener, handler) ->
            handler?.post {
                listener.onLoadSuccess(loadable)
            } ?: postToWorker {
                listener.onLoadSuccess(loadable)
            }
        }
    }

    // 产物加载完成的回调, 从工作线程切到主线程
    @AnyThread
    private fun postArtifactLoaded(artifact: JsArtifact) {
        // Handler-less artifact listeners go main thread first, then back to the worker, so they
        // run after any worker tasks posted before that hop.
        mainHandler.post {
            // The state write and both listener loops share lock with addArtifactListener.
            synchronized(lock) {
                // 将对应的artifact标志为成功，成功的产物才会记录
                artifactLoadedStates[artifact] = true

                // 回调对应的产物加载完成的监听器
                artifactListeners[artifact]?.forEach { listener ->
                    listener.value?.post {
                        // Listeners registered for this exact artifact are found by artifact
                        // equality and notified first.
                        listener.key.onArtifactLoaded(artifact)
                    } ?: postToWorker {
                        listener.key.onArtifactLoaded(artifact)
                    }
                }

                // Global listeners hear about every artifact that completes.
                globalArtifactListeners.forEach { listener ->
                    listener.value?.post { listener.key.onArtifactLoaded(artifact) }
                        ?: postToWorker { listener.key.onArtifactLoaded(artifact) }
                }
            }
        }
    }

    /**
     * Each Loggable override forwards unchanged to tag.
     */
    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun verbose(message: String) {
        tag.verbose(message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        tag.errorWithException(ex, message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }

    /**
     * js 产物监听类
     */
    fun interface JsArtifactListener {
        /**
         * 当产物加载完成时回调
         */
        fun onArtifactLoaded(artifact: JsArtifact)
    }

    /**
     * js 监听类
     */
    interface JsLoadListener {
        /**
         * 当文件加载成功时回调
         */
        fun onLoadSuccess(loadable: JsLoadable)

        /**
         * 当文件加载失败时回调
         */
        fun onLoadFailed(loadable: JsLoadable)
    }

    /**
     * Declaring an empty companion lets other files add extensions callable as JsPipeline.name.
     */
    companion object
}
