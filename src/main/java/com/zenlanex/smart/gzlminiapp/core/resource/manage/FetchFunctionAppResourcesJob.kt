/*
 * Resolves a FunctionApp's identity and gathers its info, i18n and package as child jobs, then
 * combines them into one FunctionAppResourcesArtifact. execute picks the starting point: an entry
 * code is first resolved through a child job, otherwise the function app id goes straight to the
 * info fetch. Every child result comes back through onResult, which routes it by key type. The
 * info result decides, via isRequired, whether i18n and package are fetched now, fetched in the
 * background or skipped. The three artifact fields are the shared state, and completeIfReady
 * succeeds only once all three are set, so package and i18n may finish in either order.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Job responsible for fetching the resources of a FunctionApp:
 * - An optional entry-code -> app id resolution (only when an entry code is provided).
 * - Info metadata.
 * - Package download.
 * - I18n files.
 *
 * A FunctionApp that is not required for the current page path is reported as succeeded
 * with its info only; its i18n and package are then fetched in the background unless lazy
 * loading is on.
 *
 * @param jobKey Key describing what FunctionApp resources should be fetched.
 */
internal class FetchFunctionAppResourcesJob(
    jobKey: FunctionAppResourcesKey
) : BaseResourceJob<FunctionAppResourcesKey, FunctionAppResourcesArtifact>(jobKey),
    Loggable by Tag("FetchFunctionAppResourcesJob(#{id})") {

    /**
     * Filled by the child-job callbacks and read together by completeIfReady; a null field means
     * that piece has not arrived yet.
     */
    private var infoArtifact: FunctionAppInfoArtifact? = null
    private var packageArtifact: FunctionAppPackageArtifact? = null
    private var i18nArtifact: FunctionAppI18nArtifact? = null

    /**
     * Only AUTO is accepted, because this job chooses its own policy for each child job. An entry
     * code takes precedence over the function app id. With neither, the job fails with code 10014
     * before any child starts.
     */
    override fun execute(policy: ResourcePolicy) {
        if (policy != ResourcePolicy.AUTO) {
            fail(ResourceJobException(
                MiniAppErrorDescription(10014, "Resource policy must be AUTO.")
            ))
            return
        }

        val entryCode = key.functionEntryCode
        if (!entryCode.isNullOrEmpty()) {
            resolveEntryCode(entryCode)
            return
        }

        val functionAppId = key.functionAppId
        if (functionAppId.isNullOrEmpty()) {
            fail(ResourceJobException(
                MiniAppErrorDescription(10014, "FunctionApp ID is required to fetch resources.")
            ))
            return
        }

        fetchInfo(functionAppId = functionAppId, functionAppVersion = key.functionAppVersion)
    }

    /**
     * Entry-code results are handled first because their failure has a fallback. For every other
     * child, an error fails the whole job and a cancel cancels it. Both checks run before the
     * key-type dispatch, so the on*Fetched handlers only ever see successful results.
     */
    override fun onResult(key: ResourceJob.Key, result: JobResult) {
        // Entry code resolution, falling back to the function app ID on failure
        if (key is ResolveEntryCodeKey) {
            when {
                result.isSuccess -> {
                    val entryCodeArtifact = result.value as EntryCodeArtifact
                    onEntryCodeResolved(key, entryCodeArtifact)
                }

                // Example: entry code 'x' fails and the key has functionAppId 'abc', so an info
                // fetch for 'abc' follows; with no id set the job fails with code 10009.
                result.isError -> {
                    val functionAppId = this.key.functionAppId
                    if (!functionAppId.isNullOrEmpty()) {
                        // Entry code resolution failed, but we have a fallback functionAppId
                        if (isLoggable(LogType.W)) warn("Resolve entryCode failed: ${key.entryCode}, try functionAppId:${this.key.functionAppId}")
                        fetchInfo(functionAppId = functionAppId, functionAppVersion = this.key.functionAppVersion)
                    } else {
                        // No fallback functionAppId, the entire job fails
                        if (isLoggable(LogType.E)) errorMessage("Resolve entryCode failed: ${key.entryCode}")
                        fail(ResourceJobException(
                            MiniAppErrorDescription(10009),
                            "Neither entry code nor function app ID is valid."
                        ))
                    }
                }
            }
            return
        }

        if (result.isError) {
            if (isLoggable(LogType.E)) errorMessage("Child job failed: $key, error: ${result.throwable}")
            fail(ResourceJobException(
                MiniAppErrorDescription(10014),
                "Child job failed: $key",
                result.throwable
            ))
            return
        }

        if (result.isCanceled) {
            cancel()
            return
        }

        when (key) {
            is FunctionAppInfoKey -> onInfoFetched(result.value as FunctionAppInfoArtifact)
            is FunctionAppPackageKey -> onPackageFetched(key, result.value as FunctionAppPackageArtifact)
            is FunctionAppI18nKey -> onI18nFetched(result.value as FunctionAppI18nArtifact)
            else -> fail(ResourceJobException(
                MiniAppErrorDescription(10014),
                "Unexpected child job key: $key",
                result.throwable
            ))
        }
    }

    /**
     * The resolved id and version replace the key's own values, so a resolved entry code wins over
     * any functionAppId in the key.
     */
    private fun onEntryCodeResolved(key: ResolveEntryCodeKey, artifact: EntryCodeArtifact) {
        if (isLoggable(LogType.I)) info("Resolved entry code: $key to miniAppId=${artifact.miniAppId}, miniAppVersion=${artifact.miniAppVersion}")
        fetchInfo(functionAppId = artifact.miniAppId, functionAppVersion = artifact.miniAppVersion)
    }

    private fun resolveEntryCode(entryCode: String) {
        if (isLoggable(LogType.I)) info("Resolving entry code: $entryCode")
        startChildJob(ResolveEntryCodeKey(entryCode), ResourcePolicy.CACHE_FIRST_AND_REQUEST)
    }


    /**
     * Example: the host mini app's miniProgramId is 'abc' with versionCode '3' and functionAppId
     * is 'abc', so version '3' is used even when functionAppVersion is null. The policy still
     * follows the passed functionAppVersion: null or empty gives CACHE_FIRST_AND_REQUEST, while an
     * explicit version gives CACHE_FIRST.
     */
    private fun fetchInfo(functionAppId: String, functionAppVersion: String?) {
        // To resolve the miniAppInfo even if miniAppVersion is not provided,
        // reuse the miniAppVersion in runtime if miniAppId is the same.
        val appVersion =
            if (key.miniAppInfo.miniProgramId == functionAppId) key.miniAppInfo.versionCode else functionAppVersion
        if (isLoggable(LogType.I)) info("Fetching FunctionApp info: id=$functionAppId, version=$appVersion")

        val policy = if (functionAppVersion.isNullOrEmpty()) {
            ResourcePolicy.CACHE_FIRST_AND_REQUEST
        } else ResourcePolicy.CACHE_FIRST

        startChildJob(
            FunctionAppInfoKey(key.miniAppInfo, functionAppId, appVersion, key.isPreview, key.jsFrameworkVersion, key.productId),
            policy
        )
    }

    /**
     * Preview keys request the package with FORCE_REQUEST; other keys use CACHE_FIRST.
     */
    private fun fetchPackage(functionAppInfoArtifact: FunctionAppInfoArtifact) {
        if (isLoggable(LogType.I)) info("Fetching FunctionApp package: id=${functionAppInfoArtifact.miniAppInfo.miniProgramId}")
        val key = FunctionAppPackageKey(key.miniAppInfo, functionAppInfoArtifact.miniAppInfo)
        if (backgroundFetching) {
            startChildJob(key, if (this.key.isPreview) ResourcePolicy.FORCE_REQUEST else ResourcePolicy.CACHE_FIRST)
        } else {
            startChildJob(key, if (this.key.isPreview) ResourcePolicy.FORCE_REQUEST else ResourcePolicy.CACHE_FIRST)
        }
    }

    /**
     * Set only in the non-required, non-lazy branch of handleInfoArtifact, after the job has
     * already succeeded with info alone.
     */
    private var backgroundFetching = false

    /**
     * The host app itself always counts as required, because isRequired returns true when the ids
     * match.
     */
    private fun handleInfoArtifact(artifact: FunctionAppInfoArtifact) {
        val functionAppInfo = artifact.miniAppInfo
        // The required branch fetches i18n and package; the non-lazy branch fetches them after
        // succeeding early with info alone, and the lazy branch skips them.
        val requiredForPage = isRequired(artifact)
        when {
            requiredForPage -> {
                if (isLoggable(LogType.I)) info("FunctionApp(${functionAppInfo.miniProgramId}) is REQUIRED for path ${key.resolvedPagePath}, start fetching")
                fetchI18n(functionAppInfo.miniProgramId, language = key.language)
                fetchPackage(artifact)
            }

            (!key.lazyLoad) -> {
                if (isLoggable(LogType.I)) info("FunctionApp(${artifact.miniAppInfo.miniProgramId}) is NOT REQUIRED for path ${key.resolvedPagePath}, fetching in background.")
                // Succeeding before the background fetches start lets the caller proceed with info
                // alone. The later i18n and package results still arrive through onResult and
                // completeIfReady.
                succeed(
                    FunctionAppResourcesArtifact(
                        artifact, null, null
                    )
                )
                backgroundFetching = true
                fetchI18n(functionAppInfo.miniProgramId, language = key.language)
                fetchPackage(artifact)
            }

            else -> {
                if (isLoggable(LogType.I)) info("FunctionApp(${functionAppInfo.miniProgramId}) is NOT REQUIRED for path ${key.resolvedPagePath}, skip fetching")
                succeed(
                    FunctionAppResourcesArtifact(
                        artifact, null, null
                    )
                )
            }
        }
    }

    private fun fetchI18n(functionAppId: String, language: String?) {
        if (isLoggable(LogType.D)) debug("Fetching FunctionApp i18n: id=$functionAppId, language=$language")
        // The i18n key uses the entry code when non-empty, else the function app id; requireNotNull
        // throws if neither is available.
        val key = FunctionAppI18nKey(
            functionTag = requireNotNull(key.functionEntryCode?.takeIf { it.isNotEmpty() } ?: key.functionAppId),
            functionAppId = functionAppId,
            language = key.language
        )
        if (backgroundFetching) {
            startChildJob(key, ResourcePolicy.CACHE_FIRST_AND_REQUEST)
        } else {
            startChildJob(key, ResourcePolicy.CACHE_FIRST_AND_REQUEST)
        }
    }

    /**
     * Info is stored before branching so that completeIfReady can later combine it with the i18n
     * and the package.
     */
    private fun onInfoFetched(artifact: FunctionAppInfoArtifact) {
        if (isLoggable(LogType.D)) debug("Fetched FunctionApp info: ${artifact.miniAppInfo.miniProgramId}")
        infoArtifact = artifact
        handleInfoArtifact(artifact)
    }

    private fun onPackageFetched(key: FunctionAppPackageKey, artifact: FunctionAppPackageArtifact) {
        if (isLoggable(LogType.I)) info("Fetched FunctionApp package: id=${key.functionAppInfo.miniProgramId}")
        packageArtifact = artifact
        completeIfReady()
    }

    private fun onI18nFetched(artifact: FunctionAppI18nArtifact) {
        if (isLoggable(LogType.I)) info("Fetched FunctionApp i18n: ${artifact.miniAppId}, language=${artifact.language}")
        i18nArtifact = artifact
        completeIfReady()
    }

    /**
     * Example: if GZLFunctionalUtils extracts 'abc' from resolvedPagePath, the app is required
     * when the key's functionAppId or functionEntryCode is 'abc'. A path yielding a null or empty
     * app id gives false.
     */
    private fun isRequired(artifact: FunctionAppInfoArtifact): Boolean {
        val functionAppInfo = artifact.miniAppInfo
        if (functionAppInfo.miniProgramId == key.miniAppInfo.miniProgramId) return true
        val pageAppId = GZLFunctionalUtils.getFunctionAppIdFromPath(key.resolvedPagePath)?.takeIf { it.isNotEmpty() } ?: return false
        val pageBelongsToApp = pageAppId == key.functionAppId || pageAppId == key.functionEntryCode
        return pageBelongsToApp
    }

    /**
     * Each missing artifact returns early, so only the later of the package and i18n callbacks
     * builds the combined artifact.
     */
    private fun completeIfReady() {
        val i18n = i18nArtifact ?: return
        val info = infoArtifact ?: return
        val pkg = packageArtifact ?: return
        if (isLoggable(LogType.I)) info("All FunctionApp resources fetched successfully.")
        succeed(
            FunctionAppResourcesArtifact(
                info, i18n, pkg
            )
        )
    }
}
