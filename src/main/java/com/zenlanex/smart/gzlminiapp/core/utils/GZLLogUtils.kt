/*
 * Keeps one GZLLogManager per trace id and writes start, result and error entries for the tasks of
 * a mini app launch. forTraceId hands out the shared default manager when the id is null or empty;
 * otherwise it creates a manager under a lock, stamps it with the id and caches it until
 * removeManager drops it. addLogListener attaches an anonymous TaskLifecycleListener to a
 * TaskContainer; each callback picks a branch by task type and writes to the log manager of the
 * MiniApp passed in, not to the per-trace cache. When a DirectJsPipelineTask starts, it also
 * registers a one-shot listener on that task's JS pipeline that logs once the plugin constants
 * artifact has loaded.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.DirectJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.InitializeJsEnvTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.JsPluginConstantsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadFunctionAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsBridgeTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsCommonTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFunctionAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsKitTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsPluginConstantsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsSetupTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppKitWhitelistTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPermissionTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode

/**
 * Provides log managers per trace id and logs the lifecycle of mini app launch tasks.
 */
object GZLLogUtils {
    /**
     * Shared by every caller that passes a null or empty trace id. It is never put in the map, so
     * removeManager cannot drop it and it lives as long as this object.
     */
    private val defaultManager = GZLLogManager()
    /**
     * Cache from trace id to its manager. The map itself is not thread-safe, so both reads and
     * writes go through the lock below. Entries stay until removeManager is called for that id.
     */
    private val managersByTraceId = mutableMapOf<String, GZLLogManager>()

    /**
     * Private monitor object for the map. Code outside this object that synchronizes on
     * GZLLogUtils therefore cannot block these calls or be blocked by them.
     */
    private val lock = Any()

    @JvmStatic
    fun forTraceId(traceId: String?): GZLLogManager {
        // Null and empty ids share one manager, so an empty string never becomes a map key. Past
        // this check the compiler treats traceId as a non-null String, which getOrPut needs.
        if (traceId.isNullOrEmpty()) return defaultManager
        // synchronized returns the value of its block, so the manager found or created inside the
        // lock is what the caller receives.
        return synchronized(lock) {
            // The lookup and the insert run under the same lock. Two threads asking for the same
            // new id therefore get one shared instance rather than two managers with the same
            // trace id.
            managersByTraceId.getOrPut(traceId) {
                // getOrPut stores the value only after this lambda returns. The trace id is
                // therefore set before any other caller can get this manager from the map.
                GZLLogManager().apply {
                    // Each cached manager carries the id it is keyed under, so its entries can be
                    // told apart from those of the default manager, which never has setTraceId
                    // called here.
                    setTraceId(traceId)
                }
            }
        }
    }

    /**
     * Only drops the cache entry. A caller that already holds the manager can keep using it, but
     * later lookups for the same id get a new instance with no link to the old one.
     */
    @JvmStatic
    fun removeManager(traceId: String?) {
        // Null or empty ids never map to a cached entry, so there is nothing to remove, and the
        // default manager is left in place.
        if (traceId.isNullOrEmpty()) return
        // Takes the same lock as forTraceId, so a removal cannot interleave with a getOrPut on the
        // map.
        synchronized(lock) {
            // Removing an id that is not cached leaves the map unchanged and raises no error.
            managersByTraceId.remove(traceId)
        }
    }

    /**
     * 添加日志监听器到任务容器
     */
    fun addLogListener(container: TaskContainer,miniApp: MiniApp) {
        // Every handler below logs through miniApp.logManager, reading the property at the moment
        // of each callback. The managers cached by forTraceId are not used here. The handlers are
        // written as a chain of when branches on the task type, and in Kotlin only the first
        // branch that matches runs. A task whose type matches more than one listed class is
        // therefore logged under the earliest one.
        container.addLifecycleListener(object : TaskLifecycleListener {
            // The batch of tasks about to run is not logged; entries are written per task in the
            // callbacks that follow.
            override fun onTasksStart(tasks: List<Task<*>>) {
            }

            // Writes success entries. result has the task's own generic type T, so a branch that
            // needs its fields must cast it. Several task types have branches with no body; they
            // match, write nothing, and keep the task from reaching any later branch.
            override fun <T : Any?> onTaskResult(task: Task<T>, result: T) {
                // 任务执行结果回调
                when (task) {
                    is MiniAppPackageTask -> {
                        // 任务执行结果回调 小程序包
                    }
                    is MiniAppFrameworkTask -> {
                        //小程序框架
                        val frameworkInfo = result as MiniAppFrameworkInfo
                        // The cast just above needs the framework task's result to be a
                        // MiniAppFrameworkInfo; any other value throws ClassCastException inside
                        // this callback. The entry copies the jssdk url and version, randomNumber,
                        // sign and publicKey straight from that result.
                        miniApp.logManager.log(GZLLogErrorCode.REQUESTFRAMEWORK_SUCCESS,
                            "MiniAppFrameworkTask completed", mapOf(
                                "jssdkUrl" to frameworkInfo.jssdkUrl,
                                "jssdkVersion" to frameworkInfo.jssdkVersion,
                                "randomNumber" to frameworkInfo.randomNumber,
                                "sign" to frameworkInfo.sign,
                                "publicKey" to frameworkInfo.publicKey
                            ))
                    }

                    is MiniAppI18nTask -> {
                        // 任务执行结果回调 小程序国际化信息
                        miniApp.logManager.log(
                            GZLLogErrorCode.DOWNLOADMINIAPPI18N_SUCCESS,
                            "MiniAppI18nTask completed", mapOf(
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "result" to result
                            )
                        )
                    }

                    is MiniAppSpecTask -> {
                        // 任务执行结果回调 小程序
                        miniApp.logManager.log(
                            GZLLogErrorCode.UNIQUECODE_SUCCESS,
                            "MiniAppSpecTask completed", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "result" to result
                            )
                        )
                    }

                    is MiniAppInfoTask -> {
                        // 任务执行结果回调 小程序信息
                    }

                    is MiniAppInfoNewTask -> {
                        // 任务执行结果回调 小程序信息（新信息）
                    }

                    is MiniAppConfigTask -> {
                        // 任务执行结果回调 小程序配置
                        miniApp.logManager.log(
                            GZLLogErrorCode.CONFIG_SUCCESS,
                            "MiniAppConfigTask completed", mapOf(
                                "applyTheme" to task.applyTheme.getValueOrNull(),
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppSpec" to task.miniAppSpec.getValueOrNull(),
                                "miniApp" to task.miniApp.getValueOrNull(),
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "miniAppPackage" to task.miniAppPackage.getValueOrNull(),
                                "result" to result
                            )
                        )
                    }

                    is MiniAppResourcesTask -> {
                        // 任务执行结果回调 小程序资源
                    }

                    is MiniAppSetupTask -> {
                        // 任务执行结果回调 小程序信息(新信息)
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTMINIAPP_SUCCESS,
                            "MiniAppInfoNewTask completed", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "result" to result
                            )
                        )
                    }

                    is MiniAppPermissionTask -> {
                        // 任务执行结果回调 小程序权限
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTPROMISSIONCONFIG_SUCCESS,
                            "MiniAppPermissionTask completed", mapOf(
                                "result" to result,
                            )
                        )
                    }

                    is MiniAppPathResolveTask -> {
                        // 任务执行结果回调 小程序本地URL处理
                    }

                    is MiniAppKitWhitelistTask -> {
                        // 任务执行结果回调 小程序能力白名单处理
                    }

                    is MiniAppContainerI18nTask -> {
                        // 任务执行结果回调 小程序容器国际化
                        miniApp.logManager.log(
                            GZLLogErrorCode.CONTAINI18N_SUCCESS,
                            "MiniAppContainerI18nTask completed", null
                        )
                    }

                    is MiniAppCloudConfigTask -> {
                        // 任务执行结果回调 云配置
                    }

                    is FunctionAppSetupTask -> {
                        // 任务执行结果回调 功能包准备
                    }

                    is FunctionAppResourcesTask -> {
                        // 任务执行结果回调 功能包资源
                        miniApp.logManager.log(
                            GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_SUCCESS,
                            "FunctionAppResourcesTask completed", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "miniAppConfig" to task.miniAppConfig.getValueOrNull(),
                                "result" to result,
                            )
                        )
                    }

                    is FunctionAppResolveTask -> {
                        // 任务执行结果回调 功能包解析
                    }

                    is FunctionAppLoadedTask -> {
                        // 任务执行结果回调 功能包加载
                    }

                    is LoadJsTask<*> -> {
                        // 任务执行结果回调 JS注入
                        when (task) {
                            is LoadJsBridgeTask -> {
                                // A second when picks the LoadJsTask subtype. On success only the
                                // bridge, common and kit tasks write entries, and they pass null
                                // for the data map. The other subtypes, and any subtype not listed
                                // here, fall into bodies that log nothing.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPJSBRIDGE_SUCCESS,
                                    "LoadJsBridgeTask completed", null
                                )
                            }

                            is LoadJsCommonTask -> {
                                // The success entry for the common script carries no extra data.
                                // Its error code pairs with the start and fail codes used for the
                                // same task in the other callbacks.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPINJECTCOMMON_SUCCESS,
                                    "LoadJsCommonTask completed", null
                                )
                            }

                            is LoadJsFrameworkTask -> {}

                            is LoadJsKitTask -> {
                                // The kit injection success is logged without data. The branch
                                // above it, for LoadJsFrameworkTask, writes nothing on success;
                                // that task is logged only when it starts.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPINJECTKIT_SUCCESS,
                                    "LoadJsKitTask completed", null
                                )
                            }

                            is LoadJsMiniAppPropsTask -> {}

                            is LoadJsPluginConstantsTask -> {}

                            is LoadJsSetupTask -> {}

                            is LoadJsViewIdTask -> {}

                            is LoadJsFunctionAppTask -> {}

                            is LoadJsMiniAppTask -> {}

                            is LoadFunctionAppI18nTask -> {}

                            else -> {}
                        }
                    }

                    is InitializeJsEnvTask -> {
                        // 任务执行结果回调 初始化JS环境
                        miniApp.logManager.log(
                            GZLLogErrorCode.PRELOADMINIAPPCREATEJS_SUCCESS,
                            "InitializeJsEnvTask completed", null
                        )
                    }

                    is BindJsPipelineTask -> {
                        // 任务执行结果回调 绑定JS管道到容器
                    }

                    is DirectJsPipelineTask -> {
                        // 任务执行结果回调 获得JS管道
                    }
                }
            }

            // Writes failure entries. Each message embeds error.message, which may be null and
            // then appears as the text "null". For example, a Throwable with no message gives
            // "MiniAppFrameworkTask error: null". The "error" map entry uses error.toString(),
            // which starts with the exception class name, so the cause type is recorded even when
            // the message is missing. More task types log on error than on success. The package,
            // info and info-new tasks all share REQUESTMINIAPP_FAIL and are told apart only by
            // message text and data.
            override fun onTaskError(task: Task<*>, error: Throwable) {
                // 任务执行错误回调
                when(task) {
                    is MiniAppPackageTask -> {
                        // 任务执行错误回调 小程序包
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTMINIAPP_FAIL,
                            "MiniAppPackageTask error: ${error.message}", mapOf(
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppFrameworkTask -> {
                        // 任务执行错误回调 小程序框架
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTFRAMEWORK_FAIL,
                            "MiniAppFrameworkTask error: ${error.message}", mapOf(
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppI18nTask -> {
                        // 任务执行错误回调 小程序国际化信息
                        miniApp.logManager.log(
                            GZLLogErrorCode.DOWNLOADMINIAPPI18N_FAIL,
                            "MiniAppI18nTask error: ${error.message}", mapOf(
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppSpecTask -> {
                        // 任务执行错误回调 小程序
                        miniApp.logManager.log(
                            GZLLogErrorCode.UNIQUECODE_FAIL,
                            "MiniAppSpecTask error: ${error.message}", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppInfoTask -> {
                        // 任务执行错误回调 小程序信息
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTMINIAPP_FAIL,
                            "MiniAppInfoTask error: ${error.message}", mapOf(
                                "entryCode" to task.entryCode.getValueOrNull(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppInfoNewTask -> {
                        // 任务执行错误回调 小程序信息（新信息）
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTMINIAPP_FAIL,
                            "MiniAppInfoTask error: ${error.message}", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppSpec" to task.miniAppSpec.getValueOrNull(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppConfigTask -> {
                        // 任务执行错误回调 小程序配置
                        miniApp.logManager.log(
                            GZLLogErrorCode.CONFIG_FAIL,
                            "MiniAppConfigTask error: ${error.message}", mapOf(
                                "applyTheme" to task.applyTheme.getValueOrNull(),
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppSpec" to task.miniAppSpec.getValueOrNull(),
                                "miniApp" to task.miniApp.getValueOrNull(),
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "miniAppPackage" to task.miniAppPackage.getValueOrNull(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppResourcesTask -> {
                        // 任务执行错误回调 小程序资源
                    }
                    is MiniAppSetupTask -> {
                        // 任务执行错误回调 小程序信息（新信息）
                    }
                    is MiniAppPermissionTask -> {
                        // 任务执行错误回调 小程序权限
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTPROMISSIONCONFIG_FAIL,
                            "MiniAppPermissionTask error: ${error.message}", mapOf(
                                "miniAppInfo" to task.miniApp.getValueOrNull()?.getMiniAppInfo(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppPathResolveTask -> {
                        // 任务执行错误回调 小程序本地URL处理
                    }
                    is MiniAppKitWhitelistTask -> {
                        // 任务执行错误回调 小程序能力白名单处理
                    }
                    is MiniAppContainerI18nTask -> {
                        // 任务执行错误回调 小程序容器国际化
                        miniApp.logManager.log(
                            GZLLogErrorCode.CONTAINI18N_FAIL,
                            "MiniAppContainerI18nTask error: ${error.message}", mapOf(
                                "error" to error.toString()
                            )
                        )
                    }
                    is MiniAppCloudConfigTask -> {
                        // 任务执行错误回调 云配置
                    }
                    is FunctionAppSetupTask -> {
                        // 任务执行错误回调 功能包准备
                    }
                    is FunctionAppResourcesTask -> {
                        // 任务执行错误回调 功能包资源
                        miniApp.logManager.log(
                            GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_FAIL,
                            "FunctionAppResourcesTask error: ${error.message}", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "miniAppConfig" to task.miniAppConfig.getValueOrNull(),
                                "error" to error.toString()
                            )
                        )
                    }
                    is FunctionAppResolveTask -> {
                        // 任务执行错误回调 功能包解析
                    }
                    is FunctionAppLoadedTask -> {
                        // 任务执行错误回调 功能包加载
                    }
                    is LoadJsTask<*> -> {
                        // 任务执行错误回调 JS注入
                        when (task) {
                            is LoadJsBridgeTask -> {
                                // JS injection failures are logged for the bridge, common and kit
                                // tasks only. Each entry carries the same error fields as the
                                // top-level branches. The other LoadJsTask subtypes match bodies
                                // that write nothing.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPJSBRIDGE_FAIL,
                                    "LoadJsBridgeTask error: ${error.message}", mapOf(
                                        "error" to error.toString()
                                    )
                                )
                            }

                            is LoadJsCommonTask -> {
                                // The error entry for the common script mirrors the bridge entry
                                // above, differing only in code and message.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPINJECTCOMMON_FAIL,
                                    "LoadJsCommonTask error: ${error.message}", mapOf(
                                        "error" to error.toString()
                                    )
                                )
                            }

                            is LoadJsFrameworkTask -> {}

                            is LoadJsKitTask -> {
                                // The failure of the kit injection task is logged with its error
                                // string. The framework, props, constants, setup, view id,
                                // function app, mini app and function app i18n subtypes record no
                                // failure entry here.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPINJECTKIT_FAIL,
                                    "LoadJsKitTask error: ${error.message}", mapOf(
                                        "error" to error.toString()
                                    )
                                )
                            }

                            is LoadJsMiniAppPropsTask -> {}

                            is LoadJsPluginConstantsTask -> {}

                            is LoadJsSetupTask -> {}

                            is LoadJsViewIdTask -> {}

                            is LoadJsFunctionAppTask -> {}

                            is LoadJsMiniAppTask -> {}

                            is LoadFunctionAppI18nTask -> {}

                            else -> {}
                        }
                    }
                    is InitializeJsEnvTask -> {
                        // 任务执行错误回调 初始化JS环境
                        miniApp.logManager.log(
                            GZLLogErrorCode.PRELOADMINIAPPCREATEJS_FAIL,
                            "InitializeJsEnvTask error: ${error.message}", mapOf(
                                "error" to error.toString()
                            )
                        )
                    }
                    is BindJsPipelineTask -> {
                        // 任务执行错误回调 绑定JS管道到容器
                    }
                    is DirectJsPipelineTask -> {
                        // 任务执行错误回调 获得JS管道
                    }
                }
            }

            // Completion itself is not logged; successful outcomes reach the log through
            // onTaskResult and failures through onTaskError.
            override fun onTaskComplete(task: Task<*>) {
                // 任务完成回调
            }

            // Writes start entries and, for the pipeline task, sets up a later log. The value
            // returned by getName is not used.
            override fun onTaskStart(task: Task<*>) {
                // 任务开始回调
                task.getName()
                // Start entries record the inputs a task was given, read through getValueOrNull.
                // An input that has no value yet is logged as null rather than failing the
                // callback.
                when (task) {
                    is MiniAppPackageTask -> {
                        // 任务开始回调 小程序包
                    }
                    is MiniAppFrameworkTask -> {
                        // 任务开始回调 小程序框架
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTFRAMEWORK_START,
                            "MiniAppFrameworkTask started", null
                        )
                    }
                    is MiniAppI18nTask -> {
                        // 任务开始回调 小程序国际化信息
                        miniApp.logManager.log(
                            GZLLogErrorCode.DOWNLOADMINIAPPI18N_START,
                            "MiniAppI18nTask started", mapOf(
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull()
                            )
                        )
                    }
                    is MiniAppSpecTask -> {
                        // 任务开始回调 小程序
                        miniApp.logManager.log(
                            GZLLogErrorCode.UNIQUECODE_START,
                            "MiniAppSpecTask start use entryCode to get MiniApp id", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                            )
                        )
                    }
                    is MiniAppInfoTask -> {
                        // 任务开始回调 小程序信息
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTMINIAPP_START,
                            "MiniAppInfoTask started", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "entryCode" to task.entryCode.getValueOrNull(),
                            )
                        )
                    }
                    is MiniAppInfoNewTask -> {
                        // 任务开始回调 小程序信息（新信息）
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTMINIAPP_START,
                            "MiniAppInfoNewTask started", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppSpec" to task.miniAppSpec.getValueOrNull(),
                                "frameworkInfo" to task.frameworkInfo.getValueOrNull(),
                            )
                        )
                    }
                    is MiniAppConfigTask -> {
                        // 任务开始回调 小程序配置
                        miniApp.logManager.log(
                            GZLLogErrorCode.CONFIG_START,
                            "MiniAppConfigTask started", mapOf(
                                "applyTheme" to task.applyTheme.getValueOrNull(),
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppSpec" to task.miniAppSpec.getValueOrNull(),
                                "miniApp" to task.miniApp.getValueOrNull(),
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "miniAppPackage" to task.miniAppPackage.getValueOrNull(),
                            )
                        )
                    }
                    is MiniAppResourcesTask -> {
                        // 任务开始回调 小程序资源
                    }
                    is MiniAppSetupTask -> {
                        // 任务开始回调 小程序信息（新信息）
                    }
                    is MiniAppPermissionTask -> {
                        // 任务开始回调 小程序权限
                        miniApp.logManager.log(
                            GZLLogErrorCode.REQUESTPROMISSIONCONFIG_START,
                            "MiniAppPermissionTask started", mapOf(
                                "miniAppInfo" to task.miniApp.getValueOrNull()?.getMiniAppInfo()
                            )
                        )
                    }
                    is MiniAppPathResolveTask -> {
                        // 任务开始回调 小程序本地URL处理
                    }
                    is MiniAppKitWhitelistTask -> {
                        // 任务开始回调 小程序能力白名单处理
                    }
                    is MiniAppContainerI18nTask -> {
                        // 任务开始回调 小程序容器国际化
                        miniApp.logManager.log(
                            GZLLogErrorCode.CONTAINI18N_START,
                            "MiniAppContainerI18nTask started", null
                        )
                    }
                    is MiniAppCloudConfigTask -> {
                        // 任务开始回调 云配置
                    }
                    is FunctionAppSetupTask -> {
                        // 任务开始回调 功能包准备
                    }
                    is FunctionAppResourcesTask -> {
                        // 任务开始回调 功能包资源
                        miniApp.logManager.log(
                            GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_START,
                            "FunctionAppResourcesTask started", mapOf(
                                "launchParams" to task.launchParams.getValueOrNull(),
                                "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                "miniAppConfig" to task.miniAppConfig.getValueOrNull(),
                            )
                        )
                    }
                    is FunctionAppResolveTask -> {
                        // 任务开始回调 功能包解析
                    }
                    is FunctionAppLoadedTask -> {
                        // 任务开始回调 功能包加载
                    }
                    is LoadJsTask<*> -> {
                        // 任务开始回调 JS注入
                        when (task) {
                            is LoadJsBridgeTask -> {
                                // At start, more JS subtypes log than in the result and error
                                // callbacks. They are bridge, common, framework, kit, function
                                // app, mini app and function app i18n; only the framework,
                                // function app, mini app and i18n entries carry data.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPJSBRIDGE_START,
                                    "LoadJsBridgeTask started", null
                                )
                            }

                            is LoadJsCommonTask -> {
                                // The start entry for the common script has no data. Its START
                                // code pairs with the SUCCESS and FAIL codes used for the same
                                // task in the other callbacks.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPINJECTCOMMON_START,
                                    "LoadJsCommonTask started", null
                                )
                            }

                            is LoadJsFrameworkTask -> {
                                // Unlike the result callback, which casts its result, this reads
                                // the task's framework input as a nullable value. The fields below
                                // use safe calls, so a missing input logs three null values
                                // instead of throwing.
                                val frameworkInfo = task.frameworkInfo.getValueOrNull()
                                // Only the url, version and randomNumber are logged at injection
                                // start; sign and publicKey appear only in the framework task's
                                // success entry.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.INJECTFRAMEWORK_START,
                                    "LoadJsFrameworkTask started", mapOf(
                                        "jssdkUrl" to frameworkInfo?.jssdkUrl,
                                        "jssdkVersion" to frameworkInfo?.jssdkVersion,
                                        "randomNumber" to frameworkInfo?.randomNumber
                                    )
                                )
                            }

                            is LoadJsKitTask -> {
                                // The kit injection start is logged without data. The props,
                                // plugin constants, setup and view id subtypes below log nothing
                                // at start.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.PRELOADMINIAPPINJECTKIT_START,
                                    "LoadJsKitTask started", null
                                )
                            }

                            is LoadJsMiniAppPropsTask -> {}

                            is LoadJsPluginConstantsTask -> {}

                            is LoadJsSetupTask -> {}

                            is LoadJsViewIdTask -> {}

                            is LoadJsFunctionAppTask -> {
                                // Records the inputs the function app injection starts from: app
                                // info, framework info and the resource it will load. Each may be
                                // null if not yet set.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.INJECTLOGICFUNCTIONALPACKAGE_START,
                                    "LoadJsFunctionAppTask started", mapOf(
                                        "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                        "frameworkInfo" to task.frameworkInfo.getValueOrNull(),
                                        "functionAppLoadResource" to task.functionAppLoadResource.getValueOrNull()
                                    )
                                )
                            }

                            is LoadJsMiniAppTask -> {
                                // Records the spec, info and package inputs of the mini app logic
                                // injection. Its code, INJECTLOGICMINIAPP_START, differs from the
                                // INJECTLOGICMINIAPP_START_I18N code written later when the
                                // pipeline reports its constants artifact.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.INJECTLOGICMINIAPP_START,
                                    "LoadJsMiniAppTask started", mapOf(
                                        "miniAppSpec" to task.miniAppSpec.getValueOrNull(),
                                        "miniAppInfo" to task.miniAppInfo.getValueOrNull(),
                                        "miniAppPackage" to task.miniAppPackage.getValueOrNull()
                                    )
                                )
                            }

                            is LoadFunctionAppI18nTask -> {
                                // Logs only the function app resource input; this subtype has no
                                // entries in the result or error callbacks.
                                miniApp.logManager.log(
                                    GZLLogErrorCode.INJECTLOGICFUNCTIONALI18N_START,
                                    "LoadFunctionAppI18nTask started", mapOf(
                                        "functionAppLoadResource" to task.functionAppLoadResource.getValueOrNull()
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
                    is InitializeJsEnvTask -> {
                        // 任务开始回调 初始化JS环境
                        miniApp.logManager.log(
                            GZLLogErrorCode.PRELOADMINIAPPCREATEJS_START,
                            "InitializeJsEnvTask started", null
                        )
                    }
                    is BindJsPipelineTask -> {
                        // 任务开始回调 绑定JS管道到容器
                    }
                    is DirectJsPipelineTask -> {
                        // 任务开始回调 获得JS管道，插件常量注入完成时再记录一次
                        val pipeline = task.jsPipeline.getValueOrNull()
                        // Read once, when the task starts, and captured by the listener below. The
                        // later artifact entry therefore reports the mode as it was at start. If
                        // the input has no value the flag is null, and the start message reads
                        // "isPreload is null".
                        val isPreload: Boolean? = task.input.getValueOrNull()?.isPreloadMode
                        // Anonymous object rather than a lambda, so that this inside
                        // onArtifactLoaded refers to the listener itself and it can unregister
                        // itself.
                        val listener = object : JsPipeline.JsArtifactListener {
                            // Called for artifacts loaded on this pipeline. Artifacts of any other
                            // type are ignored, and the listener stays registered until a
                            // JsPluginConstantsArtifact arrives.
                            override fun onArtifactLoaded(artifact: JsArtifact) {
                                // Loading the plugin constants artifact is the point at which the
                                // mini app's JS injection is logged as complete, carrying the
                                // isPreload flag captured at start.
                                if(artifact is JsPluginConstantsArtifact){
                                    // Logged under INJECTLOGICMINIAPP_START_I18N with the message
                                    // "MiniApp JS Injection Complete"; the data holds only the
                                    // preload flag.
                                    miniApp.logManager.log(
                                        GZLLogErrorCode.INJECTLOGICMINIAPP_START_I18N,
                                        "MiniApp JS Injection Complete", mapOf(
                                            "isPreload" to isPreload
                                        )
                                    )
                                    // Unregisters right after the first constants artifact, so a
                                    // later one on the same pipeline does not log a second
                                    // completion. It uses the pipeline captured at task start, and
                                    // this is the listener object.
                                    pipeline?.removeArtifactListener(this)
                                }
                            }
                        }
                        // When the task has no pipeline value, no listener is added and no
                        // completion entry will follow; only the start entry below is written. The
                        // listener is given a Handler built on the main thread's Looper.
                        pipeline?.addArtifactListener(listener,
                            Handler(Looper.getMainLooper())
                        )
                        // Written on every start of this task type, whether or not a pipeline was
                        // present. The preload flag is placed in the message text instead of the
                        // data map, which is passed as null.
                        miniApp.logManager.log(
                            GZLLogErrorCode.PRELOADMINIAPP_START,
                            "Preload MiniApp Start，isPreload is $isPreload", null
                        )
                    }
                }
            }

        })
    }
}
