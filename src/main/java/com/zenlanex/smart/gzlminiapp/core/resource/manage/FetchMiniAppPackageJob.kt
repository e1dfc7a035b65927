/*
 * Provides a mini app's package, either from a local copy or by downloading it. `execute` first
 * looks for a reusable local package, unless the policy is FORCE_REQUEST. For preview apps it
 * checks the preview store, and for other apps it checks the stored info plus a package integrity
 * check. If nothing is found, `startDownload` starts child jobs: one for a whole package, or one
 * per required split package. Each child's key is recorded in `runningJobs`, and `onResult`
 * removes it as that child's result arrives. The first failure fails the job, and success is
 * reported once no child is left running and none has failed. `resultDelivered` makes sure only
 * one success or failure is ever passed on.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PackageIntegrityChecker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 下载小程序包任务
 */
internal class FetchMiniAppPackageJob(
    jobKey: MiniAppPackKey
) : BaseResourceJob<MiniAppPackKey, MiniAppPackArtifact>(jobKey), Loggable {
    /**
     * Every logging override at the end of the class forwards to this tag, so all messages from
     * this job share its prefix.
     */
    private val logTag = Tag("FetchMiniAppPackageJob(#{id})")


    override val tag2: String get() = logTag.tag2
    // 使用 AtomicBoolean 防止 fail() 和 succeed() 被多次调用。
    private val resultDelivered = AtomicBoolean(false)

    /** 正在执行的子任务引用，使用 ConcurrentHashMap 保证线程安全 */
    private val runningJobs = ConcurrentHashMap<ResourceJob.Key, ResourceJob<*, *>>()

    /** 已出错的任务列表 */
    private val failedKeys = mutableListOf<ResourceJob.Key>()

    /**
     * The policy decides whether a local copy is tried at all; any path that returns nothing falls
     * through to a fresh download.
     */
    override fun execute(policy: ResourcePolicy) {
        // 根据策略尝试获取缓存包。
        // FORCE_REQUEST 策略跳过缓存，直接进入下载流程。
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            // Preview apps and regular apps keep their saved info in different stores, so each
            // kind has its own lookup.
            if (jobKey.isPreview) {
                val previewArtifact = findPreviewArtifact(jobKey.miniAppInfo, jobKey.pagePath)
                if (previewArtifact != null) {
                    if (isLoggable(LogType.D)) {
                        debug("Found cached mini app package: ${previewArtifact.packageDir}")
                    }
                    // The result is delivered only if no earlier success or failure has set the
                    // flag.
                    if (resultDelivered.compareAndSet(false, true)) {
                        succeed(previewArtifact)
                        return
                    }
                }
            } else {
                // 命中缓存且包完整，直接返回结果。
                val cachedArtifact = findCachedArtifact(jobKey.miniAppInfo, jobKey.pagePath)
                if (cachedArtifact != null) {
                    if (isLoggable(LogType.D)) {
                        debug("Found cached mini app package: ${cachedArtifact.packageDir}")
                    }
                    if (resultDelivered.compareAndSet(false, true)) {
                        succeed(cachedArtifact)
                        return
                    }
                }
            }
        }

        // 无缓存或 FORCE_REQUEST 策略，执行下载流程
        startDownload(jobKey.miniAppInfo, jobKey.pagePath)
    }

    /**
     * Reuses a preview package only if the locally saved info has a non-blank check random number
     * equal to the incoming one and an app config file exists. The returned artifact pairs the
     * incoming info with the directory computed from the local info.
     */
    private fun findPreviewArtifact(miniAppInfo: MiniAppInfo, pagePath: String): MiniAppPackArtifact? {
        val versionType = GZLMiniAppUtil.getVersionType(miniAppInfo)
        val localMiniAppInfo = MiniAppPreviewUtil.getMiniAppInfo(
            miniAppInfo.miniProgramId,
            miniAppInfo.channelId,
            versionType
        )
        if (localMiniAppInfo != null) {
            // 该版本的验旧
            val originRandomNumber = localMiniAppInfo.checkInfoVO.randomNumber
            val newRandomNumber = miniAppInfo.checkInfoVO.randomNumber
            // A blank or missing local random number never matches, so such a preview is always
            // downloaded again.
            if (!originRandomNumber.isNullOrBlank() && originRandomNumber == newRandomNumber) {
                if (GZLMiniAppConfigManager.hasAnyAppConfigFile(miniAppInfo, pagePath)) {
                    val packageDir = GZLMiniAppPackage.getMiniAppDir(localMiniAppInfo)
                    return MiniAppPackArtifact(miniAppInfo, packageDir)
                }
            }
        }
        return null
    }

    /**
     * The lookup is keyed by the program id and the job key's channel id. Unlike the preview path,
     * the artifact carries the stored info rather than the incoming one.
     */
    private fun findCachedArtifact(miniAppInfo: MiniAppInfo, pagePath: String): MiniAppPackArtifact? {
        val cachedMiniAppInfo =
            GZLStorageManager.getMiniAppInfo(miniAppInfo.miniProgramId, jobKey.channelId)
                ?: return null
        val cachedPackageDir = GZLMiniAppPackage.getMiniAppDir(cachedMiniAppInfo)
            ?: return null
        // Both the requested page must be present and the package directory must pass the
        // integrity check; failing either one forces a download.
        return if (GZLMiniAppPackage.isPageDownloaded(cachedMiniAppInfo, pagePath) &&
            PackageIntegrityChecker.checkPackageIntegrity(cachedPackageDir)
        ) {
            MiniAppPackArtifact(cachedMiniAppInfo, cachedPackageDir)
        } else {
            null
        }
    }

    /**
     * Checks thrown while starting children, such as the ResourceJobException validations in
     * `downloadSplitPackages`, are caught here. They become a single failure with error
     * description 10004.
     */
    private fun startDownload(miniAppInfo: MiniAppInfo, pagePath: String) {
        val versionType = GZLMiniAppUtil.getVersionType(miniAppInfo)
        GZLMiniAppUtil.onDownloadStart(miniAppInfo.miniProgramId, versionType)
        try {
            val miniAppSubPackageMap = miniAppInfo.subPackages
            // A null or empty sub-package map means the app is shipped as one package.
            if (miniAppSubPackageMap.isNullOrEmpty()) {
                // 小程序没有分包，启动整包子任务
                if (isLoggable(LogType.D)) {
                    debug("Mini app has no split packages, start downloading single package")
                }
                downloadSinglePackage(miniAppInfo)
            } else {
                // 小程序有分包，启动分包子任务
                if (isLoggable(LogType.D)) {
                    debug("Mini app has split packages, start downloading split packages")
                }
                downloadSplitPackages(miniAppInfo, miniAppSubPackageMap, pagePath)
            }
        } catch (e: Exception) {
            if (isLoggable(LogType.E)) {
                errorMessage("Download mini app package error: ${e.message}")
            }
            if (resultDelivered.compareAndSet(false, true)) {
                fail(
                    ResourceJobException(
                        MiniAppErrorDescription(10004),
                        "Download mini app package error",
                        e
                    )
                )
            }
        }
    }

    /**
     * 下载解压整包小程序包。
     * 小程序没有分包时，直接下载整个小程序包文件。
     */
    private fun downloadSinglePackage(miniAppInfo: MiniAppInfo) {
        // The single-package child inherits this job's own policy, so FORCE_REQUEST also reaches
        // the child.
        val key = SinglePackageKey(miniAppInfo)
        val jobPolicy = this@FetchMiniAppPackageJob.policy
        startChildJob(key, jobPolicy).also {
            runningJobs[key] = it
        }
    }

    /**
     * 下载解压分包小程序包。
     *
     * 小程序有分包时，根据目标页面所属分包进行具体分包的下载和解压任务，
     * 必要时同时进行 __APP__ 下载解压任务。
     *
     * @param miniAppInfo 小程序配置
     * @param miniAppSubPackageMap 小程序分包配置表，__APP__ 表示主包
     * @param pagePath 首次进入的页面路径，比如：`/moduleA/pages/index`
     */
    private fun downloadSplitPackages(
        miniAppInfo: MiniAppInfo,
        miniAppSubPackageMap: Map<String, MiniAppSubPackageInfo>,
        pagePath: String
    ) {
        // All four values are required for split loading; any missing one throws, and
        // `startDownload` turns that into a job failure.
        val entryPagePath = miniAppInfo.pagesDeclare.entryPagePath
        val mainSplitPackage = miniAppSubPackageMap["__APP__"]
        val pages = miniAppInfo.pagesDeclare.pages
        val subPackageMap = miniAppInfo.pagesDeclare.subPackageMap
        val miniAppPagesRedirect = miniAppInfo.pagesDeclare.pagesRedirect
        // The main package must exist under the "__APP__" key and have a non-empty download URL.
        if (mainSplitPackage == null || mainSplitPackage.codeDownloadUrl.isNullOrEmpty()) {
            throw ResourceJobException("Main sub package not found in the mini app info: ${miniAppInfo.miniProgramId}")
        }
        if (entryPagePath.isNullOrEmpty()) {
            throw ResourceJobException("Entry page path must not be null or empty for mini app: ${miniAppInfo.miniProgramId}")
        }
        if (pages.isNullOrEmpty()) {
            throw ResourceJobException("Pages must not be null or empty for mini app: ${miniAppInfo.miniProgramId}")
        }
        if (subPackageMap.isNullOrEmpty()) {
            throw ResourceJobException("Sub package map must not be null or empty for mini app: ${miniAppInfo.miniProgramId}")
        }

        // 根据用户请求的页面路径，查找并启动对应的分包下载任务
        val requiredSplitPackage = resolveRequiredSubPackage(
            pagePath = pagePath,
            mainSplitPackage = mainSplitPackage,
            pages = pages,
            subPackageMap = subPackageMap,
            pagesRedirect = miniAppPagesRedirect,
            entryPagePath = entryPagePath
        )
        // A null result means a page named a sub-package that the sub-package map does not
        // contain.
        if (requiredSplitPackage == null) {
            if (isLoggable(LogType.E)) {
                errorMessage("Required split package not found for page path: $pagePath")
            }
            throw ResourceJobException("Required split package not found for page path: $pagePath")
        }
        // The first element is the redirected page, or the entry page when only the main package
        // is needed. It is what extra-package selection receives.
        val (redirectedPath, splitPackages) = requiredSplitPackage
        // Each required package is tracked in `runningJobs`, so `onResult` waits for all of them;
        // they always use CACHE_FIRST, whatever policy this job was given.
        for (entry in splitPackages) {
            val packageKey = SplitPackageKey(miniAppInfo, entry.value, entry.key)
            val packageJob = startChildJob(packageKey, ResourcePolicy.CACHE_FIRST)
            runningJobs[packageKey] = packageJob
        }

        // 额外分包任务不计入 runningJobs，不影响本任务的结果
        getExtraSubPackages(miniAppInfo, redirectedPath).forEach {
            startJob(
                SplitPackageKey(miniAppInfo, it.value, it.key),
                this.policy
            )
        }
    }

    /**
     * 获取额外分包任务，当前不加载任何额外分包。
     *
     * @param miniAppInfo 小程序配置
     * @param pagePath 首次进入的页面路径，比如：`/moduleA/pages/index`
     * @return 额外加载的分包的集合（`key` 是分包名称，`value` 是分包信息）。
     */
    private fun getExtraSubPackages(
        miniAppInfo: MiniAppInfo,
        pagePath: String
    ): Map<String, MiniAppSubPackageInfo> {
        // Always empty, so no extra split packages are loaded.
        return emptyMap()
    }

    /**
     * 解析页面路径，查找并返回用户请求的页面所需的分包信息。
     *
     * 空路径、入口页面和 dll 模块页面只需要主包；
     * 页面未在 pages 中找到时尝试使用 pagesRedirect 重定向；
     * 独立分包只需要自身，其它分包还需要主包。
     *
     * @param pagePath 小程序请求的页面路径
     * @param mainSplitPackage 主包信息
     * @param pages 页面路径到页面属性的映射表
     * @param subPackageMap 分包名称到分包信息的映射表
     * @param pagesRedirect 页面路径重定向映射表（key: 旧路径, value: 新路径）
     * @param entryPagePath 入口页面路径
     * @return 一个 Pair，其中：
     *         `first` 对应重定向后的目标页面路径，
     *         `second` 是包含所需分包信息的 Map (键为分包名, 值为分包信息)。
     *         如果找不到页面所属分包的信息，则返回 null。
     */
    private fun resolveRequiredSubPackage(
        pagePath: String,
        mainSplitPackage: MiniAppSubPackageInfo,
        pages: Map<String, MiniAppPageInfoBean>,
        subPackageMap: Map<String, MiniAppSubPackageInfo>,
        pagesRedirect: Map<String, String>?,
        entryPagePath: String
    ): Pair<String, Map<String, MiniAppSubPackageInfo>>? {
        // Example: a key "a/x" missing from pages, with pagesRedirect mapping it to "b/y", and
        // "b/y" declared in the non-independent sub-package "b". The result is ("b/y", {b,
        // __APP__}).
        if (isLoggable(LogType.D)) {
            debug("Resolving required split package")
        }
        // A page key that cannot be derived becomes an empty path, which takes the
        // main-package-only branch.
        val finalPath = GZLMiniAppUtil.toPageKey(pagePath) ?: ""
        // 返回结果类型：第一个元素是最终跳转的页面，第二个是需要的分包映射表。
        var result: Pair<String, Map<String, MiniAppSubPackageInfo>>?
        var targetPath = finalPath
        // The empty path, the entry page and dll-module pages all map to the main package alone,
        // with the entry page as the target.
        if (targetPath.isEmpty() || entryPagePath == targetPath
            || GZLFunctionalUtils.isDllModuleAnyPage(targetPath)
        ) {
            // 如果目标页面路径为空字符串，或者是入口页面路径，或者是 dll 分包页面，只需要主包即可
            if (isLoggable(LogType.D)) {
                debug("Page path is empty or is the entry page path, use main package only: $entryPagePath")
            }
            result = Pair(entryPagePath,
                mapOf("__APP__" to mainSplitPackage))
        } else {
            // 进行页面重定向
            var targetPageMetaBean = pages[targetPath]
            // A redirect is tried only when the page is missing from pages. The redirected path
            // replaces the target even if it is also missing from pages.
            if (targetPageMetaBean == null && !pagesRedirect.isNullOrEmpty()) {
                val redirectPath = pagesRedirect[targetPath]
                if (!redirectPath.isNullOrEmpty()) {
                    targetPageMetaBean = pages[redirectPath]
                    targetPath = redirectPath
                }
            }
            val subPackageName = targetPageMetaBean?.subPackage
            // A page with no known sub-package, including one still missing after redirect, falls
            // back to the main package with the entry page as the target.
            if (subPackageName.isNullOrEmpty()) {
                if (isLoggable(LogType.D)) {
                    // 未拿到页面所属分包，按主包处理
                    debug("Split package properties not found for path: $targetPath, use main package by default")
                }
                result = Pair(entryPagePath,
                    mapOf("__APP__" to mainSplitPackage))
            } else {
                // 存在分包
                val targetSubPackage = subPackageMap[subPackageName]
                // The page declares a sub-package that the sub-package map lacks; null makes the
                // caller throw.
                if (targetSubPackage == null) {
                    // 分包信息表与页面路径表不一致
                    if (isLoggable(LogType.E)) {
                        errorMessage("Split package info not found for path: $targetPath, subPackageName: $subPackageName")
                    }
                    result = null
                } else {
                    // An independent sub-package is loaded alone; any other one also needs
                    // "__APP__", so two children are started.
                    if (targetSubPackage.isIndependent) {
                        // 独立分包只需获取对应的分包即可
                        result =
                            Pair(targetPath, mapOf(subPackageName to targetSubPackage))
                    } else {
                        // 非独立分包还需要主包
                        result = Pair(targetPath, mapOf(
                            subPackageName to targetSubPackage,
                            "__APP__" to mainSplitPackage))
                    }
                }
            }
        }
        return result
    }

    /**
     * Reports the load error through the i18n helper before failing. `onResult` calls this only
     * for the first failed child, so the report happens once per job.
     */
    private fun onAllDownloadsFailed(miniAppInfo: MiniAppInfo, error: Throwable?) {
        if (isLoggable(LogType.D)) {
            debug("Download mini app all packages failed: ${miniAppInfo.miniProgramId}, error: ${error?.message}")
        }
        GZLMiniAppI18n.onMiniAppLoadError(
            ResourceDownloadType.MINIAPP,
            miniAppInfo.miniProgramId,
            jobKey.channelId,
            GZLWrapper.getEnvHost(GZLMiniAppUtil.getAppContext())
        )
        if (resultDelivered.compareAndSet(false, true)) {
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "Download mini app package failed: ${error?.message}", error
                )
            )
        }
    }
    /**
     * The app info is saved into the store its version type reads from: type 0 into
     * `GZLStorageManager`, and types 1 and 2 into `MiniAppPreviewUtil`. These match the two
     * lookups in `execute`; any other type is not saved.
     */
    private fun onAllDownloadsSucceeded(miniAppInfo: MiniAppInfo, packageDir: String) {
        if (isLoggable(LogType.D)) {
            debug("Download mini app all packages success: ${miniAppInfo.miniProgramId}, packageDir: $packageDir")
        }
        when (GZLMiniAppUtil.getVersionType(miniAppInfo)) {
            0 -> GZLStorageManager.saveMiniAppInfo(miniAppInfo)
            1,
            2 -> {
                MiniAppPreviewUtil.saveMiniAppInfo(miniAppInfo)
            }
        }

        if (resultDelivered.compareAndSet(false, true)) {
            succeed(MiniAppPackArtifact(miniAppInfo, packageDir))
        }
    }

    /**
     * Every result must belong to a key still in `runningJobs`; an unknown or repeated key throws
     * IllegalStateException before anything else happens.
     */
    override fun onResult(key: ResourceJob.Key, result: JobResult) {
        runningJobs.remove(key) ?: throw IllegalStateException("Check failed.")
        if (result.isSuccess) {
            // There is no fail job at this time, which means all the request was successful.
            if (runningJobs.isEmpty() && failedKeys.isEmpty()) {
                onAllDownloadsSucceeded(
                    miniAppInfo = jobKey.miniAppInfo,
                    packageDir = GZLMiniAppPackage.getMiniAppDir(jobKey.miniAppInfo)
                )
            }
        } else {
            // Only the first failure fails the job, because the key is added afterwards. Successes
            // that arrive after a failure never complete the job, since `failedKeys` stays
            // non-empty.
            if (failedKeys.isEmpty()) {
                onAllDownloadsFailed(
                    miniAppInfo = jobKey.miniAppInfo,
                    error = result.throwable
                )
            }
            failedKeys.add(key)
        }
    }

    /**
     * The logging overrides from here down delegate unchanged to the tag.
     */
    override fun debug(message: String) {
        logTag.debug(message)
    }

    override fun warn(message: String) {
        logTag.warn(message)
    }

    override fun info(message: String) {
        logTag.info(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        logTag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        logTag.errorMessage(message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return logTag.isLoggable(level)
    }

    override fun verbose(message: String) {
        logTag.verbose(message)
    }
}
