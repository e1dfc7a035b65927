/*
 * Resolves the MiniAppInfo for a function app and delivers it as a FunctionAppInfoArtifact,
 * checking up to three sources in order: the info carried by the key, info stored in
 * GZLStorageManager, and a network request. Preview keys and FORCE_REQUEST skip both local
 * sources. Preview keys use the experience request, and their info is not stored. A local source
 * ends execution only under CACHE_FIRST with a non-empty requested version; otherwise succeed can
 * be reached again by a later source. Each network callback checks for a pending cancel before
 * doing anything else.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.AtopRequestException
import com.zenlanex.smart.gzlminiapp.core.download.toException
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class FetchFunctionAppInfoJob(
    jobKey: FunctionAppInfoKey
) : BaseResourceJob<FunctionAppInfoKey, FunctionAppInfoArtifact>(jobKey), Loggable {

    private val tag = Tag("FetchFunctionAppInfoJob(#{id})")

    override val tag2: String get() = tag.tag2

    /**
     * Every request failure maps to error description 10010. The cause is null when there is no
     * response or when onSuccess got no usable result.
     */
    private fun failWithError(error: AtopRequestException?) {
        fail(
            ResourceJobException(
                MiniAppErrorDescription(10010),
                "Request FunctionApp info failed",
                error
            )
        )
    }

    /**
     * Preview info is delivered without being written to storage.
     */
    private fun finishWithInfo(miniAppInfo: MiniAppInfo) {
        if (!key.isPreview) {
            storeInfo(miniAppInfo)
        }
        succeed(FunctionAppInfoArtifact(miniAppInfo, key.isPreview))
    }

    /**
     * Same inputs as requestInfo plus the "experience" argument. A null framework version is sent
     * as an empty string.
     */
    private fun requestExperienceInfo() {
        val request = GZLAtopRequest()
        request.getMiniAppInfoWithExperience(
            key.functionAppId,
            "",
            key.productId,
            key.jsFrameworkVersion ?: "",
            key.functionAppVersion,
            "experience",
            object : OnResponseListener<MiniAppInfo> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    // Checked first so that a late response to a cancelled job ends in cancel()
                    // instead of a result.
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.E)) {
                        errorMessage("Request FunctionApp info failed: code=${bizResponse?.errorCode}, msg=${bizResponse?.errorMsg}")
                    }
                    failWithError(bizResponse?.toException())
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.D)) {
                        debug("Request FunctionApp info success: $bizResult")
                    }
                    // The callback alone is not enough: the wrapper must report isSuccess and
                    // carry a body, otherwise the job fails without a cause.
                    if (bizResponse?.isSuccess == true && bizResult != null) {
                        finishWithInfo(bizResult)
                    } else {
                        failWithError(null)
                    }
                }
            }
        )
    }

    private fun requestInfo() {
        val request = GZLAtopRequest()
        request.getMiniAppInfo(
            key.functionAppId,
            "",
            key.productId,
            key.jsFrameworkVersion ?: "",
            key.functionAppVersion,
            object : OnResponseListener<MiniAppInfo> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.E)) {
                        errorMessage("Request FunctionApp info failed: $bizResult")
                    }
                    // For this error code with a body, the info is stored with isRemoved set,
                    // which makes the cache lookup in execute skip it later. The job still fails.
                    if ("MINIPROGRAM_VERSION_NOT_SUPPORT" == bizResponse?.errorCode && bizResult != null) {
                        bizResult.isRemoved = true
                        storeInfo(bizResult)
                    }
                    failWithError(bizResponse?.toException())
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.D)) {
                        debug("Request FunctionApp info success: $bizResult")
                    }
                    if (bizResponse?.isSuccess == true && bizResult != null) {
                        finishWithInfo(bizResult)
                    } else {
                        failWithError(null)
                    }
                }
            }
        )
    }

    /**
     * Saves the info twice under the FUNCTIONAL type, once by type and once with its version.
     */
    private fun storeInfo(miniAppInfo: MiniAppInfo) {
        val type = ResourceDownloadType.FUNCTIONAL
        GZLStorageManager.saveMiniAppInfoByType(type, miniAppInfo)
        GZLStorageManager.saveMiniAppInfoWithVersion(type, miniAppInfo)
    }

    override fun execute(policy: ResourcePolicy) {
        val isVersionEmpty = key.functionAppVersion.isNullOrEmpty()
        // Direct use needs matching ids and either no requested version or the key's own
        // versionCode. For example, version "1.0.2" with miniAppInfo.versionCode "1.0.2" under
        // CACHE_FIRST succeeds and returns below.
        val shouldUseDirectInfo =
            policy != ResourcePolicy.FORCE_REQUEST &&
                    !key.isPreview &&
                    key.functionAppId == key.miniAppInfo.miniProgramId &&
                    (isVersionEmpty || key.functionAppVersion == key.miniAppInfo.versionCode)

        if (shouldUseDirectInfo) {
            if (isLoggable(LogType.D)) {
                debug("Using mini app info directly: ${key.miniAppInfo}")
            }
            succeed(FunctionAppInfoArtifact(key.miniAppInfo, false))
            // With an empty requested version even CACHE_FIRST continues to the stored lookup and
            // the network.
            if (policy == ResourcePolicy.CACHE_FIRST && !isVersionEmpty) {
                return
            }
        }

        if (policy != ResourcePolicy.FORCE_REQUEST && !key.isPreview) {
            val cachedInfo = GZLStorageManager.getMiniAppInfoByType(
                ResourceDownloadType.FUNCTIONAL,
                key.functionAppId,
                "",
                key.functionAppVersion
            )
            // Entries marked removed are ignored, and a version mismatch also falls through to the
            // request.
            if (cachedInfo != null && !cachedInfo.isRemoved) {
                if (key.functionAppVersion.isNullOrEmpty() ||
                    cachedInfo.versionCode == key.functionAppVersion
                ) {
                    if (isLoggable(LogType.D)) {
                        debug("Find cached FunctionApp info: $cachedInfo")
                    }
                    succeed(FunctionAppInfoArtifact(cachedInfo, false))
                    if (policy == ResourcePolicy.CACHE_FIRST && !isVersionEmpty) {
                        return
                    }
                }
            }
        }

        if (isLoggable(LogType.D)) {
            debug("Start requesting FunctionApp info: $key")
        }
        // Preview keys always arrive here, since both local steps exclude them.
        if (key.isPreview) {
            requestExperienceInfo()
        } else {
            requestInfo()
        }
    }

    /**
     * All logging calls delegate to the shared Tag instance.
     */
    override fun debug(message: String) = tag.debug(message)
    override fun warn(message: String) = tag.warn(message)
    override fun info(message: String) = tag.info(message)
    override fun errorWithException(ex: Exception, message: String) = tag.errorWithException(ex, message)
    override fun errorMessage(message: String) = tag.errorMessage(message)
    override fun isLoggable(level: LogType): Boolean = tag.isLoggable(level)
    override fun verbose(message: String) = tag.verbose(message)
}
