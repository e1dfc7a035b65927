/*
 * Collects resources for every functional page listed in the mini-app config and emits them as one
 * FunctionAppResources output. run reads the page map lazily from the config input. fetchResources
 * then starts one MiniAppResourceManager request per page, each with a key built from this task's
 * inputs. Each callback records that page's artifact, or null on error or cancellation, in
 * artifactsByKey, and publishIfComplete finishes the task once every page has an entry. With no
 * functional pages the task completes at once with an empty map.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class FunctionAppResourcesTask(
    container: TaskContainer,
) : Task<FunctionAppResources>(container), Loggable {
    private val tag = Tag("FunctionAppResourcesTask(#{id})")

    override val tag2: String get() = tag.tag2

    val launchParams by newInputDelegate<MiniAppLaunchParams>()
    val miniAppInfo by newInputDelegate<MiniAppInfo>()
    val miniAppConfig by newInputDelegate<GZLMiniAppConfig>()
    val pagePath by newInputDelegate<String>()
    val jsFrameworkVersion by newInputDelegate<MiniAppFrameworkInfo>()
    val language by newInputDelegate<String>()

    val functionAppResources by newOutputDelegate()

    /**
     * Evaluated on first access in run, so miniAppConfig must be set before the task runs; a null
     * functionalPages is treated the same as no pages.
     */
    private val functionAppConfig: Map<String, FunctionalPageConfigBean> by lazy {
        miniAppConfig.requireValue().functionalPages.orEmpty()
    }
    /**
     * Holds one entry per page key, and a null value marks a page whose fetch failed or was
     * cancelled. Entries are inserted in callback arrival order, not config order.
     */
    private val artifactsByKey = LinkedHashMap<String, FunctionAppResourcesArtifact?>()

    override fun run() {
        // Without this early exit, fetchResources would start no requests and publishIfComplete
        // would never be called, so the task would never complete.
        if (functionAppConfig.isEmpty()) {
            notifyComplete(FunctionAppResources(emptyMap()))
            return
        }
        if (isLoggable(LogType.I)) {
            info("Fetching FunctionApp resources: ${functionAppConfig.keys.joinToString()}")
        }
        fetchResources()
    }

    private fun fetchResources() {
        functionAppConfig.forEach { (key, pageConfig) ->
            MiniAppResourceManager.fetchFunctionAppResources(
                buildResourceKey(pageConfig),
                object : ResourceJob.Callback<FunctionAppResourcesArtifact> {
                    override fun onSuccess(result: FunctionAppResourcesArtifact) {
                        if (isLoggable(LogType.I)) {
                            info("Fetching FunctionApp resources success: $key, package=${result.pkg?.packageBaseDir}")
                        }
                        artifactsByKey[key] = result
                        publishIfComplete()
                    }

                    override fun onError(error: Throwable) {
                        if (isLoggable(LogType.E)) {
                            errorMessage("Fetching FunctionApp resources failed: $key")
                        }
                        // Storing null still counts the page as reported, so one failed page does
                        // not hold back the others; FunctionAppSetupTask skips null entries.
                        artifactsByKey[key] = null
                        publishIfComplete()
                    }

                    override fun onCanceled() {
                        if (isLoggable(LogType.W)) {
                            warn("Fetching FunctionApp resources cancelled: $key")
                        }
                        artifactsByKey[key] = null
                        publishIfComplete()
                    }
                }
            )
        }
    }

    private fun buildResourceKey(config: FunctionalPageConfigBean): FunctionAppResourcesKey {
        // jsFrameworkVersion is the only input read with getValueOrNull, so it may be absent; all
        // the others use requireValue. lazyLoad is true only for the exact strategy "lazyload",
        // and isPreview needs both versionType "preview" and a debug mini app.
        return FunctionAppResourcesKey(
            miniAppInfo = miniAppInfo.requireValue(),
            functionEntryCode = config.entryCode,
            functionAppId = config.appId,
            functionAppVersion = config.version,
            lazyLoad = config.strategy == "lazyload",
            isPreview = config.versionType == "preview" &&
                    GZLDebugUtil.isDebugMiniApp(miniAppInfo.requireValue().miniProgramId),
            jsFrameworkVersion = jsFrameworkVersion.getValueOrNull()?.jssdkVersion,
            productId = launchParams.requireValue().productId,
            language = language.requireValue(),
            resolvedPagePath = resolveLaunchPath()
        )
    }

    /**
     * Resolves the launch page path against the config and app info, turning a null result into an
     * empty string. It is recomputed for each page key, always from the same inputs.
     */
    private fun resolveLaunchPath(): String {
        return MiniApp.resolvePagePath(
            pagePath.requireValue(),
            miniAppConfig.requireValue(),
            miniAppInfo.requireValue()
        ).orEmpty()
    }

    // Publishes once every functional page has reported a result, successful or not.
    private fun publishIfComplete() {
        // Compares counts rather than keys, which works because every key written comes from
        // functionAppConfig. For example, with three pages, two successes and one error fill three
        // entries, and whichever callback arrives third publishes the result.
        if (artifactsByKey.size == functionAppConfig.size) {
            notifyComplete(FunctionAppResources(artifactsByKey))
        }
    }

    /**
     * Each logging override forwards to the tag, so all output carries its label.
     */
    override fun debug(message: String) = tag.debug(message)

    override fun warn(message: String) = tag.warn(message)

    override fun info(message: String) = tag.info(message)

    override fun errorMessage(message: String) = tag.errorMessage(message)

    override fun errorWithException(ex: Exception, message: String) = tag.errorWithException(ex, message)

    override fun verbose(message: String) = tag.verbose(message)

    override fun isLoggable(level: LogType): Boolean = tag.isLoggable(level)
}
