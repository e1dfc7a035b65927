/*
 * Fetches the info record for a mini app, either from the local store or from one of two network
 * requests, and completes the job with a MiniAppInfoArtifact. execute checks the key and, when an
 * entry code is present, first starts a child job to resolve it; onResult receives that job's
 * artifact, keeps it and then calls loadMiniAppInfo. The resolve helpers prefer values from that
 * artifact over the key, so the cache lookup and both requests use the resolved ID, version and
 * channel. Responses are saved or used to update the store, then turned into success or a failure
 * with error code 10010 or 10022. Cancellation is checked before loading and again in every
 * response callback.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.AtopRequestException
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.toException
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class FetchMiniAppInfoJob(jobKey: MiniAppInfoKey) :
    BaseResourceJob<MiniAppInfoKey, MiniAppInfoArtifact>(jobKey), Loggable {

    private val tag = Tag("FetchMiniAppInfoJob(#{id})")

    override val tag2: String get() = tag.tag2

    /**
     * Set only by onResult when the entry-code child job succeeds; it stays null for jobs keyed by
     * mini app ID alone, so the resolve helpers fall back to the key.
     */
    private var entryCodeArtifact: EntryCodeArtifact? = null

    override fun execute(policy: ResourcePolicy) {
        // Either identifier is enough; only when both are null or empty does the job fail at once
        // with code 10010.
        if (key.miniAppId.isNullOrEmpty() && key.entryCode.isNullOrEmpty()) {
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(
                        10010,
                        "MiniApp ID or entry code are required to fetch MiniApp info"
                    )
                )
            )
        } else {
            val entryCode = key.entryCode
            // An entry code takes precedence: when both an entry code and an ID are given, the
            // entry code is resolved first and the ID is used only where the artifact leaves a
            // value null.
            if (entryCode.isNullOrEmpty()) {
                loadMiniAppInfo()
            } else {
                resolveEntryCode(entryCode)
            }
        }
    }

    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    /**
     * Receives the result of the child job started in resolveEntryCode. A successful but null
     * value fails the job, an error fails it with the throwable as cause, and a canceled child
     * cancels this job; a result that is none of these changes nothing.
     */
    override fun onResult(
        key: ResourceJob.Key,
        result: BaseResourceJob.JobResult
    ) {
        if (result.isSuccess) {
            entryCodeArtifact = result.value as EntryCodeArtifact?
            if (entryCodeArtifact == null) {
                if (isLoggable(LogType.E)) {
                    errorMessage("Entry code artifact is null, cannot proceed with fetching MiniApp info.")
                }
                fail(
                    ResourceJobException(
                        MiniAppErrorDescription(10010),
                        "Entry code artifact is null"
                    )
                )
            } else {
                loadMiniAppInfo()
            }
        } else {
            if (result.isError) {
                if (isLoggable(LogType.E)) {
                    errorMessage("Resolving entry code failed, error: ${result.throwable}")
                }
                fail(
                    ResourceJobException(
                        MiniAppErrorDescription(10010),
                        "Resolving entry code failed",
                        result.throwable
                    )
                )
            } else if (result.isCanceled) {
                cancel()
            }
        }
    }

    override fun errorWithException(
        ex: Exception,
        message: String
    ) {
        tag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }

    override fun verbose(message: String) {
        tag.verbose(message)
    }

    /**
     * Example: key miniAppId "a" with an artifact whose miniAppId is "b" gives "b"; if the
     * artifact or its field is null, "a" is used. The next two helpers follow the same rule.
     */
    private fun resolveMiniAppId(): String? {
        return entryCodeArtifact?.miniAppId ?: key.miniAppId
    }

    private fun resolveMiniAppVersion(): String? {
        return entryCodeArtifact?.miniAppVersion ?: key.miniAppVersion
    }

    private fun resolveChannelId(): String? {
        return entryCodeArtifact?.channelId ?: key.channelId
    }

    private fun loadMiniAppInfo() {
        // Cancellation may be requested while the child job was running, so it is checked before
        // any store or network access.
        if (isCancelRequested) {
            cancel()
            return
        }
        // FORCE_REQUEST and experience-code keys always skip the store and go straight to a
        // request.
        if (policy != ResourcePolicy.FORCE_REQUEST && !key.hasExperienceCode()) {
            val cachedInfo: MiniAppInfo? = GZLStorageManager.getMiniAppInfo(resolveMiniAppId(), resolveChannelId())
            if (cachedInfo != null && !cachedInfo.isRemoved) {
                // A cached entry is only usable when no specific version is requested or the versions match
                val versionMismatch =
                    !(key.entryCode.isNullOrEmpty() && key.miniAppVersion.isNullOrEmpty()) && resolveMiniAppVersion() != cachedInfo.versionCode
                if (!versionMismatch) {
                    if (isLoggable(LogType.D)) {
                        debug("Find cached MiniApp info: $cachedInfo")
                    }
                    succeed(MiniAppInfoArtifact(cachedInfo, false))
                    // Under CACHE_FIRST a usable cached entry ends the job here; under the other
                    // policies the cached result has already been passed to succeed and the
                    // request below still runs.
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        return
                    }
                }
            }
        }
        if (isLoggable(LogType.D)) {
            debug("Start requesting MiniApp info: $key")
        }
        if (key.hasExperienceCode()) {
            requestWithExperience()
        } else {
            requestInfo()
        }
    }

    /**
     * Only the infringement error code maps to 10022; every other code, and a null error, gives
     * 10010 with a null message and no cause.
     */
    private fun failWithError(error: AtopRequestException?) {
        val code =
            if (error?.errorCode == "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT")
                10022
            else
                10010
        fail(
            ResourceJobException(
                MiniAppErrorDescription(code),
                error?.errorMessage,
                error
            )
        )
    }

    private fun requestWithExperience() {
        // Same arguments as requestInfo plus the experience code; a null channel ID or framework
        // version is sent as an empty string.
        GZLAtopRequest().getMiniAppInfoWithExperience(
            resolveMiniAppId(),
            resolveChannelId() ?: "",
            key.productId,
            key.jsFrameworkVersion ?: "",
            resolveMiniAppVersion(),
            key.experienceCode,
            object : OnResponseListener<MiniAppInfo> {
                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?, bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.D)) {
                        debug("Request MiniApp info success: $bizResult")
                    }
                    // A success callback still counts as a failure unless the wrapper is present,
                    // reports success and carries a body; that case fails with 10010 and no cause.
                    if (bizResponse != null && bizResponse.isSuccess && bizResult != null) {
                        onInfoFetched(bizResult)
                    } else {
                        failWithError(null)
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?, bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.D)) {
                        debug("Request MiniApp info failed: code=${bizResponse?.errorCode}, msg=${bizResponse?.errorMsg}")
                    }
                    // Unlike requestInfo, this path leaves the stored record and the theme
                    // unchanged whatever the error code is.
                    failWithError(bizResponse?.toException())
                }
            }
        )
    }

    private fun resolveEntryCode(entryCode: String) {
        if (isLoggable(LogType.D)) {
            debug("Resolving entry code: $entryCode")
        }
        // The child job's outcome is delivered to onResult, which continues with loadMiniAppInfo
        // or ends this job.
        startChildJob(
            ResolveEntryCodeKey(entryCode),
            ResourcePolicy.CACHE_FIRST_AND_REQUEST
        )
    }

    private fun onInfoFetched(miniAppInfo: MiniAppInfo) {
        // The channel is overwritten with the resolved one so the saved record is stored under the
        // same ID and channel pair that later lookups in loadMiniAppInfo use.
        miniAppInfo.channelId = resolveChannelId()
        // Experience-code results are never written to the store, and the artifact's second
        // argument marks them with true.
        if (!key.hasExperienceCode()) {
            GZLStorageManager.saveMiniAppInfo(miniAppInfo)
        }
        val artifact = MiniAppInfoArtifact(miniAppInfo, key.hasExperienceCode())
        succeed(artifact)
    }

    private fun requestInfo() {
        GZLAtopRequest().getMiniAppInfo(
            resolveMiniAppId(),
            resolveChannelId() ?: "",
            key.productId,
            key.jsFrameworkVersion ?: "",
            resolveMiniAppVersion(), object : OnResponseListener<MiniAppInfo> {
                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?, bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.D)) {
                        debug("Request MiniApp info success: $bizResult")
                    }
                    if (bizResponse != null && bizResponse.isSuccess && bizResult != null) {
                        onInfoFetched(bizResult)
                    } else {
                        failWithError(null)
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?, bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    if (isLoggable(LogType.D)) {
                        debug("Request MiniApp info failed: $bizResult")
                    }
                    // Some error codes update the store before the job fails. A version that is no
                    // longer supported marks the stored record as removed, so the cache check in
                    // loadMiniAppInfo rejects it later. A takedown deletes the record and resets
                    // the theme kept for this mini app.
                    when (bizResponse?.errorCode) {
                        "MINIPROGRAM_VERSION_NOT_SUPPORT" -> {
                            GZLStorageManager.getMiniAppInfo(
                                resolveMiniAppId(),
                                resolveChannelId()
                            )?.let { miniAppInfo ->
                                miniAppInfo.isRemoved = true
                                GZLStorageManager.saveMiniAppInfo(miniAppInfo)
                            }
                        }

                        "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT" -> {
                            GZLStorageManager.getMiniAppInfo(
                                resolveMiniAppId(),
                                resolveChannelId()
                            )?.let { miniAppInfo ->
                                GZLStorageManager.removeMiniAppInfo(miniAppInfo)
                            }
                            AppThemeUtil.resetTheme(resolveMiniAppId(), key.entryCode)
                        }

                        else -> {}
                    }
                    // Every error code, including the two handled above, ends in failWithError,
                    // which turns the takedown code into 10022.
                    failWithError(bizResponse?.toException())
                }
            })
    }
}
