/*
 * Keeps the functional packages listed in a host mini app's config on disk and in step with the
 * server, through one shared instance per process. fetchFunctionEntries must run first: it turns
 * the config's functionalPages into MiniFunctionApp entries, resolving entry codes and attaching
 * stored info. fetchFunctionals then walks those entries, uses needDownload to choose between
 * fetching and refreshing, and launches one IO coroutine per entry that queries info, downloads,
 * loads the function and posts a result on the event bus. Only the host's own function and the one
 * matching the page path are awaited; the rest finish in the background.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.GZLPkgDownloadManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.android.eventbus.ThingLiveBus

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 功能数据管理器：完成功能运行时的基本数据初始化等操作。
 */
class GZLMiniAppFunctionalPackage private constructor() {

    /**
     * Stored by fetchFunctionals on each call; needDownload reads only its extraInfo.
     */
    private var checkBuilder: CheckBuilder? = null

    /**
     * Shared by every coroutine launched in downloadFunctionals to load a function once its
     * package is ready.
     */
    private val functionLoader = FunctionLoader()

    /**
     * Created on first use and reused for every info query.
     */
    private val atopRequest: GZLAtopRequest by lazy {
        GZLAtopRequest()
    }

    /**
     * A missing host or function key yields success with no data, so callers see nothing to do.
     * When the entry is not the host's own id at a matching version, info is queried from the
     * server, as experience when the entry is preview and the host has an experience code. A
     * failed query returns error code 10010. Otherwise the entry's IDE-type info is reused, else
     * the host's own info.
     */
    @WorkerThread
    private fun checkFunctionInfo(
        outBuilder: CheckBuilder,
        functionKey : String,
    ): GZLCheckResult<MiniAppInfo> {
        val miniApp = outBuilder.miniApp ?: return GZLCheckResult(true)

        val miniFunctionApp = miniApp.functionApps?.get(functionKey)

        miniFunctionApp?.let { func ->

            var functionInfo: MiniAppInfo? = null

            val appId = func.appId

            //如果不是同一个app，就要请求服务器，获取新的版本，否则就在本地
            if (!isSameFunctionVersion(appId, func.specialVersion, miniApp.miniAppInfo)) {

                // 获取功能详情
                val checkExperience = "preview" == func.versionType &&
                        GZLMiniAppUtil.hasExperienceCode(miniApp.miniAppInfo)
                val result = queryFunctionalInfo(
                        func, miniApp, outBuilder.entranceCode, func.specialVersion,
                        if (checkExperience) "experience" else null
                )
                val info = result.data

                if (!result.isSuccess || info == null) {
                    //请求服务器获取版本信息失败,创建失败的返回结果
                    CheckExtraUtils.logDebug("checkinfo failed for ${func.appId}")
                    return GZLCheckResult(false, "10010", null, null)
                }

                functionInfo = info

            } else if (func.miniFunctionInfo?.isIDEType == true) {
                functionInfo = func.miniFunctionInfo
            } else {
                functionInfo = miniApp.miniAppInfo
            }

            // Null info fails with no error code; otherwise downloadPackage's result becomes the
            // check result.
            return if (functionInfo != null) {
                downloadPackage(functionInfo, miniApp)
            } else {
                GZLCheckResult(false)
            }
        }

        return GZLCheckResult(true)
    }

    /**
     * Each function's outcome is sent on the inner functional event channel, whether or not
     * downloadFunctionals waits for it.
     */
    private fun postResult(result: GZLCheckResult<FunctionResultBean>) {
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).c().send(result)
    }

    /**
     * True when the function id equals the host's miniProgramId and no version is pinned or the
     * pin equals the host's versionCode. Example: id A, empty pin, host A at 1.2 gives true; a pin
     * of 1.1 gives false, so the server is asked.
     */
    private fun isSameFunctionVersion(
        functionId: String?,
        specialVersion: String?,
        miniAppInfo: MiniAppInfo,
    ): Boolean {
        return functionId == miniAppInfo.miniProgramId && (
                specialVersion.isNullOrEmpty() ||
                        specialVersion == miniAppInfo.versionCode
                )
    }

    /**
     * Fetches info synchronously for the function's appId, using the experience variant only when
     * experience is non-empty. Success needs a successful biz response and a non-null
     * functionalInfoVO; anything else reports a crash track event and returns failure with null
     * data.
     */
    private fun queryFunctionalInfo(
        functionApp: MiniFunctionApp?,
        miniApp: MiniApp?,
        selfAuth: String?,
        versionCode: String?,
        experience: String?,
    ): GZLCheckResult<MiniAppInfo> {
        val wrapper = if (!TextUtils.isEmpty(experience)) {
            atopRequest.getMiniAppInfoWithExperienceSync(
                    functionApp?.appId, "", selfAuth,
                    miniApp?.frameworkInfo?.jssdkVersion, versionCode, experience
            )
        } else {
            atopRequest.getMiniAppInfoSync(
                    functionApp?.appId, "", selfAuth,
                    miniApp?.frameworkInfo?.jssdkVersion, versionCode
            )
        }

        if (wrapper.bizResponse?.isSuccess == true && (wrapper.bizResult as MiniAppInfo?)?.functionalInfoVO != null) {
            return GZLCheckResult(true, wrapper.bizResult)
        }

        GZLFunctionTrackUtils.reportFunctionCrash(functionApp?.miniFunctionInfo, miniApp?.miniAppId, wrapper.bizResponse?.errorMsg)

        // On this server code the returned info, if any, is flagged removed and persisted, so
        // fetchFunctionEntries later ignores the stored copy.
        if ("MINIPROGRAM_VERSION_NOT_SUPPORT" == wrapper.bizResponse?.errorCode) {

            val info = wrapper.bizResult as MiniAppInfo?

            info?.isRemoved = true
            removeFunctional(info)
        }

        CheckExtraUtils.logDebug("checkinfo failed for ${functionApp?.appId} : ${wrapper.bizResponse?.isSuccess} == ${
            (wrapper.bizResult as MiniAppInfo?)?.toString()
        }")

        return GZLCheckResult(false, null as MiniAppInfo?)
    }

    /**
     * Writes the info to storage for the FUNCTIONAL type, once by type and once with its version;
     * null writes nothing. It also runs after every successful download.
     */
    private fun removeFunctional(functionInfo: MiniAppInfo?) {
        functionInfo?.apply {
            GZLStorageManager.saveMiniAppInfoByType(ResourceDownloadType.FUNCTIONAL, this)
            GZLStorageManager.saveMiniAppInfoWithVersion(ResourceDownloadType.FUNCTIONAL, this)
        }
    }

    /**
     * 刷新功能包的远端数据
     */
    private fun refreshFunctional(functionKey : String, outBuilder: CheckBuilder) {
        val miniApp = outBuilder.miniApp

        val miniFunApp = miniApp?.functionApps?.get(functionKey)

        // Only an entry with local info and no pinned version is refreshed, so the query below
        // always passes an empty or null version.
        if (miniApp == null || miniFunApp?.miniFunctionInfo == null || !miniFunApp.specialVersion.isNullOrEmpty()) {
            return
        }

        val checkExperience = "preview" == miniFunApp.versionType &&
                GZLMiniAppUtil.hasExperienceCode(miniApp.miniAppInfo)

        //获取功能详情
        val result = queryFunctionalInfo(
                miniFunApp, miniApp, outBuilder.entranceCode, miniFunApp.specialVersion,
                if (checkExperience) "experience" else null
        )

        // A download starts only when the server's versionCode differs from the cached one, e.g.
        // cached 1.0.3 and server 1.0.4. Its result is discarded and the entry's info is not
        // replaced here.
        if (result.isSuccess && result.data != null
                //本地缓存的versionCode与服务端获取的不一致即更新
                && miniFunApp.miniFunctionInfo?.versionCode != result.data?.versionCode) {

            result.data?.apply {
                //下载功能包信息
                downloadPackage(this, miniApp)
            }

        }
    }

    /**
     * 下载功能包
     */
    private fun downloadPackage(
        miniAppInfo: MiniAppInfo,
        miniApp: MiniApp?,
    ): GZLCheckResult<MiniAppInfo> {
        var result = 0
        // Any RuntimeException from the download manager becomes code 10011.
        try {
            // 下载功能包
            result = GZLPkgDownloadManager.Builder()
                    .setMiniAppInfo(miniAppInfo).setMiniApp(miniApp).setDownloadType(ResourceDownloadType.FUNCTIONAL)
                    .build().startDownload()
        } catch (e: RuntimeException) {
            GZLLog.error("GZLMiniAppFunctionalPackage", e.message)
            result = 10011
        }

        // Only a return of 90909090 counts as success, and only then is the info persisted.
        var downloadSuccess = 90909090 == result

        if (downloadSuccess) {
            removeFunctional(miniAppInfo)
        }

        // The numeric code travels as the error-code string, e.g. 90909090 becomes "90909090",
        // which downloadFunctionals turns back into an Int.
        return GZLCheckResult(downloadSuccess, result.toString(), null, miniAppInfo)
    }

    /**
     * Expects functionApps already filled by fetchFunctionEntries. Stores the builder for
     * needDownload, then returns the last awaited function's result, or success with 90909090 when
     * the map is empty or nothing is awaited.
     */
    @WorkerThread
    suspend fun fetchFunctionals(outBuilder: CheckBuilder) : GZLCheckResult<Int>{
        this.checkBuilder = outBuilder
        return downloadFunctionals(outBuilder)
    }

    @WorkerThread
    private suspend fun downloadFunctionals(outBuilder: CheckBuilder): GZLCheckResult<Int> {
        val miniApp = outBuilder.miniApp

        if (miniApp == null || miniApp.functionApps.isEmpty()) {
            return GZLCheckResult(true, 90909090)
        }

        // Starts as success so the caller proceeds when no entry is required; each awaited entry
        // overwrites it, so the last required one wins.
        var responses: GZLCheckResult<Int> = GZLCheckResult(true, 90909090)

        miniApp.functionApps.apply {

            this.entries.forEach { functionAppItem ->

                val functionBeanId = functionAppItem.value.miniFunctionInfo?.miniProgramId

                // Evaluated on the calling thread before the coroutine starts, while checkBuilder
                // holds the builder passed to fetchFunctionals.
                val shouldDownload = needDownload(functionAppItem.value, miniApp)

                // Each entry gets its own IO scope not tied to the caller, so entries not awaited
                // below keep running after this method returns.
                val future = CoroutineScope(Dispatchers.IO).async {

                    val result: GZLCheckResult<Int>

                    if (shouldDownload) {
                        CheckExtraUtils.logInfo("$functionBeanId is not exist, should download")

                        //远端获取信息，且下载
                        val checkResult = checkFunctionInfo(outBuilder, functionAppItem.key)

                        if (checkResult.isSuccess && checkResult.data != null) {
                            // Replacing the entry's info lets loadFunction and later needDownload
                            // calls see the downloaded version.
                            functionAppItem.value.miniFunctionInfo = checkResult.data
                        }

                        result = GZLCheckResult(checkResult.isSuccess, checkResult.errorCode,
                                checkResult.errorMessage, checkResult.errorCode.toInt())
                    } else {
                        //尝试更新版本
                        async {
                            refreshFunctional(functionAppItem.key, outBuilder)
                        }

                        result = GZLCheckResult(true, 90909090)
                    }

                    // Loading needs data equal to 90909090; the event below is posted on both
                    // paths.
                    if (result.isSuccess && result.data == 90909090) {
                        CheckExtraUtils.logInfo("function ${functionAppItem.value.miniFunctionInfo?.miniProgramId} download package success")
                        functionLoader.loadFunction(miniApp, functionAppItem.key)
                    } else {
                        CheckExtraUtils.logDebug("function $functionBeanId fetch info and download failed")
                    }

                    postResult(GZLCheckResult(result.isSuccess, FunctionResultBean(functionAppItem.key)))

                    //返回结果
                    result
                }

                // 只有宿主自身或当前路径对应的功能需要等待下载结果
                val path = miniApp.pagePath
                // The host function is the entry whose info id equals the host's id; the path
                // function is the one whose key parseFunctionKey extracts from pagePath, and a
                // null or empty key matches none.
                val isHostFunction = functionBeanId == miniApp.miniAppId
                val pathFunctionKey = GZLFunctionalUtils.parseFunctionKey(path)
                val isPathFunction = !pathFunctionKey.isNullOrEmpty() && functionAppItem.key == pathFunctionKey

                CheckExtraUtils.logInfo("Is function required? miniappId=${miniApp.miniAppId}, functionAppId=$functionBeanId, functionKey=${functionAppItem.key}, path=$path")

                // Skipped entries are not awaited, but their coroutine still runs and posts its
                // event.
                if (!isHostFunction && !isPathFunction) {
                    return@forEach
                }

                CheckExtraUtils.logInfo("function $functionBeanId is required, need await")

                //拿到结果
                responses = future.await()
            }

        }

        return responses
    }

    /**
     * Lazyload entries are never fetched here. A preview entry is forced when the builder has
     * extraInfo and its randomNumber differs from the host's. Otherwise it downloads unless the
     * entry is marked existing, matches the host version and randomNumber, and its sandbox
     * directory holds at least one file.
     */
    private fun needDownload(
        functionApp: MiniFunctionApp,
        miniApp: MiniApp,
    ): Boolean {

        //懒加载的功能不在此处下载
        if (TextUtils.equals(functionApp.strategy, "lazyload")) {
            return false
        }

        //预览版本且随机数与宿主不一致时需要重新下载
        val hasExtraInfo = checkBuilder?.extraInfo != null
        val isPreview = TextUtils.equals(functionApp.versionType, "preview")
        val sameRandomNumber = functionApp.miniFunctionInfo?.functionalInfoVO?.randomNumber ==
                miniApp.miniAppInfo?.functionalInfoVO?.randomNumber
        if (isPreview && hasExtraInfo && !sameRandomNumber) {
            return true
        }

        //是否已经下载，且与宿主的版本信息一致
        val uniq = functionApp.existStatus &&
                //判断功能包版本基线一致性
                isSameFunctionVersion(functionApp.appId, functionApp.specialVersion, miniApp.miniAppInfo) &&
                //判断功能包细节一致性
                functionApp.miniFunctionInfo?.functionalInfoVO?.randomNumber ==
                miniApp.miniAppInfo?.functionalInfoVO?.randomNumber

        //再检查是否已经存在
        val exist = functionApp.miniFunctionInfo?.let {
            val functionPath = GZLSandboxMiniApp.getInstance().getMiniWidgetPath(ResourceDownloadType.FUNCTIONAL,
                it, functionApp.miniFunctionInfo?.functionalInfoVO?.randomNumber)

            val directory = File(functionPath).apply {
                CheckExtraUtils.logInfo("check ${functionApp.appId} $path files status")
            }

            // A missing directory, a plain file or a null listFiles result all give null, and
            // missing info gives false through the elvis.
            val files = if (directory.exists() && directory.isDirectory) {
                directory.listFiles()
            } else {
                null
            }

            //一般情况下，只要里面有文件就行
            files?.isNotEmpty()

        } ?: false

        CheckExtraUtils.logInfo(
            """
            function ${functionApp.appId} download status: 
            1. resource files exist: $exist
            2. functionApp.existStatus: ${functionApp.existStatus}
            3. isSameAppPkg: $uniq
        """.trimIndent())

        // Example: existStatus true, same version and randomNumber but an empty folder gives uniq
        // true and exist false, so this returns true.
        return !uniq || !exist
    }

    /**
     * Builds one MiniFunctionApp per functionalPages entry, keyed by the page key. A non-empty
     * entryCode that GZLCodeConfig resolves with data overrides the appId and version. Stored info
     * for that id and version is attached unless flagged removed. An entry whose id is still empty
     * is logged and skipped.
     */
    @WorkerThread
    fun fetchFunctionEntries(miniApp: MiniApp) {

        val pages = miniApp.config?.functionalPages

        if (!pages.isNullOrEmpty()) {

            pages.entries.forEach { item ->

                var functionId = item.value.appId ?: ""
                var version = item.value.version

                val versionType = item.value.versionType

                val entryCode = item.value.entryCode

                if (!entryCode.isNullOrEmpty()) {
                    val result = GZLCodeConfig.query(item.value.entryCode)

                    if (result.isSuccess) {
                        result.data?.let {
                            functionId = it.miniprogramId
                            version = it.miniprogramVersion
                        }
                    }
                }

                var functionInfo = GZLStorageManager.getMiniAppInfoByType(ResourceDownloadType.FUNCTIONAL,
                        functionId, "", version)
                if (true == functionInfo?.isRemoved) {
                    //已被移除的功能不使用本地保存的信息
                    functionInfo = null
                }

                if (functionId.isNotEmpty()) {

                    val uniq =item.key

                    val function = MiniFunctionApp(functionId).apply {
                        miniFunctionInfo = functionInfo
                        specialVersion = version
                        this.versionType = versionType
                    }

                    miniApp.putFunctionApp(uniq, function)
                } else {
                    GZLLog.error("GZLMiniAppFunctionalPackage", "${item.toString()} fetch truth miniProgramId failed in method {fetchFunctionEntryInfo}")
                }
            }

        }
    }

    /**
     * Double-checked singleton: the volatile field makes the instance built inside the lock
     * visible to threads reading it without locking.
     */
    companion object {

        @Volatile
        private var instance: GZLMiniAppFunctionalPackage? = null

        @JvmStatic
        fun getInstance(): GZLMiniAppFunctionalPackage =
            instance ?: synchronized(this) {
                instance ?: GZLMiniAppFunctionalPackage().also { instance = it }
            }
    }
}
