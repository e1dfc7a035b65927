/*
 * Loads a module table from a JSON asset, then resolves module names to classes and public methods
 * by reflection, caching every lookup. setAppContext must run before the first table access
 * because appContext is lateinit. init then reads the table on the calling thread and, when eager,
 * resolves every module class on a background executor; it may be called only once. The table is
 * read once under double-checked locking, and the class and method caches are concurrent maps that
 * store sentinel objects for failed lookups, since they cannot hold null.
 */
package com.calverex.android.universal.apimanager2

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager.TUNIModuleInfo
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.utilscore.logger.ThingLogUtil
import java.lang.reflect.Method
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.readText

object ModuleInfoRepo {
    /** The callers' name for this one instance. */
    val instance: ModuleInfoRepo get() = this

    /**
     * 模块配置文件名
     */
    private const val CONFIG_FILE_NAME = "thing_plugin_config.json"

    private const val TAG = "ModuleInfoRepo"

    /**
     * Identity marker for entries whose JSON value is null or parses to null; getModuleClass
     * treats it like an unknown module.
     */
    private val INVALID_MODULE_INFO = TUNIModuleInfo()
    /**
     * Stored in classCache for modules whose class failed to load, so a failure is told apart from
     * a name not yet tried.
     */
    private val NO_CLASS = Any::class.java

    /**
     * 方法缓存中的占位标记，未找到匹配的方法时以"toString"方法代替。
     */
    private val TO_STRING_METHOD = findToStringMethod()

    /**
     * compareAndSet lets only one init call through, even when several threads call it at once.
     */
    private var initialized = AtomicBoolean(false)
    @Volatile
    private lateinit var appContext: Context

    // cache
    @Volatile
    private var moduleInfoCache: Map<String, TUNIModuleInfo>? = null
    /**
     * The volatile field is read without locking, and only a miss enters synchronized(this) and
     * checks again before reading the asset. An empty map from a failed read is cached as well, so
     * the asset is never retried.
     */
    private fun getModuleInfos(): Map<String, TUNIModuleInfo> {
        return moduleInfoCache ?: synchronized(this) {
            moduleInfoCache ?: readModuleInfos(appContext)
                .also { moduleInfoCache = it }
        }
    }
    private val classCache = ConcurrentHashMap<String, Class<*>>()
    private val methodCache = ConcurrentHashMap<String, ConcurrentHashMap<String, Method>>()

    @GuardedBy("this")
    private fun readModuleInfos(context: Context): Map<String, TUNIModuleInfo> {
        return try {
            val rawJson = context.assets.open(CONFIG_FILE_NAME).bufferedReader().use { it.readText() }
            // Only the top-level "thing_plugins" object is used; if the key is missing, holds a
            // non-object or the document parses to null, the table is empty.
            val moduleInfoJson = JSON.parseObject(rawJson)?.get("thing_plugins") as? MutableMap<String, JSONObject?>
                ?: return emptyMap()

            // The LinkedHashMap keeps the parsed object's iteration order, which getMethodsByName
            // and the eager preload then follow.
            moduleInfoJson.entries.associateTo(LinkedHashMap<String, TUNIModuleInfo>(moduleInfoJson.size)) { (moduleName, value) ->
                val moduleInfo = JSON.parseObject(
                    value?.toJSONString(),
                    TUNIModuleInfo::class.java
                ) ?: INVALID_MODULE_INFO
                moduleName to moduleInfo
            }
        } catch (e: Exception) {
            ThingLogUtil.error(TAG, "Failed to read module config from assets: ${e.message}")
            // Any read or parse failure yields an empty table instead of propagating.
            emptyMap()
        }
    }

    /**
     * 根据模块名获取模块类。
     */
    @AnyThread
    fun getModuleClass(moduleName: String): Class<*>? {
        // The inner return leaves getModuleClass directly, so the run block only executes on a
        // cache miss; a cached NO_CLASS is returned as null.
        return classCache[moduleName]?.let { cached ->
            // Already resolved before; return cache (null means unavailable)
            return if (cached == NO_CLASS) null else cached
        } ?: run {
            val moduleInfo = getModuleInfos()[moduleName]
            // Invalid and unknown modules return before anything is cached, so every call looks
            // them up in the table again.
            if (moduleInfo === INVALID_MODULE_INFO || moduleInfo == null) {
                return null
            }
            val moduleClass = try {
                Class.forName(moduleInfo.name)
            } catch (e: Exception) {
                ThingLogUtil.error(TAG, "Failed to parse module class for $moduleName: ${e.message}")
                null
            }
            // Cache NO_CLASS to avoid repeated lookup for missing modules
            classCache[moduleName] = moduleClass ?: NO_CLASS
            moduleClass
        }
    }

    /**
     * 根据模块和方法名获取方法。
     */
    @AnyThread
    fun getModuleMethod(moduleName: String, methodName: String): Method? {
        // A module without a loadable class yields null and gets no method cache.
        val moduleClass = getModuleClass(moduleName) ?: return null
        return methodCache.getOrPut(moduleName) { ConcurrentHashMap() }.let { moduleMethods ->
            moduleMethods[methodName]?.let {
                return if (it !== TO_STRING_METHOD) it else null
            }
            try {
                // Matching is by name only among public methods, inherited ones included, so with
                // overloads the first one getMethods returns is used and parameter types are
                // ignored.
                moduleClass.methods.firstOrNull { it.name == methodName }?.apply {
                    isAccessible = true
                }
            } catch (e: Exception) {
                ThingLogUtil.errorWithCause(
                    TAG,
                    "Failed to create method: $moduleName.$methodName",
                    e
                )
                null
            }.let {
                // A miss is cached as TO_STRING_METHOD so the same name is not searched again,
                // while this caller still receives null.
                moduleMethods[methodName] = it ?: TO_STRING_METHOD
                return@let it
            }
        }
    }

    /**
     * 根据名称获取所有模块的同名方法。
     */
    @AnyThread
    fun getMethodsByName(methodName: String): Map<String, Method> {
        // Modules lacking the method are left out, and keys follow the table's order because
        // mutableMapOf builds a LinkedHashMap.
        return mutableMapOf<String, Method>().apply {
            getModuleInfos().keys.forEach { module ->
                getModuleMethod(module, methodName)?.let { put(module, it) }
            }
        }
    }

    /**
     * 初始化模块信息。
     */
    fun init(eager: Boolean) {
        // Any call after the first throws, even if the first one loaded an empty table.
        if (!initialized.compareAndSet(false, true)) {
            throw IllegalStateException("ModuleInfoRepo is already initialized")
        }
        // Asset reading and parsing happen on the thread calling init; only class loading is moved
        // to the executor.
        getModuleInfos().let { moduleInfoMap ->
            // 在后台线程预加载所有模块类
            if (eager) ThreadEnv.executor().execute {
                for (module in moduleInfoMap.keys) {
                    getModuleClass(module)
                }
            }
        }
    }

    /**
     * 设置应用上下文。
     */
    fun setAppContext(context: Context) {
        // The application context is kept in place of the one passed in, so a short-lived context
        // such as an Activity is not held.
        this.appContext = context.applicationContext
    }

    /**
     * 得到Object的toString()方法，用作方法缓存的占位标记。
     */
    private fun findToStringMethod(): Method {
        try {
            // Object always declares a public toString, so this lookup succeeds and the catch is
            // not expected to run.
            return Any::class.java.getMethod("toString")
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("This should never happen")
        }
    }
}
