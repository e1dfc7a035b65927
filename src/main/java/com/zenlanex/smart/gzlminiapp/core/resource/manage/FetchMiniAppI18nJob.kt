/*
 * Loads a mini app's i18n JSON for one language, either serving a cached file or downloading it
 * and writing it to the sandbox. execute first tries the file at filePath. A parsable file with a
 * non-empty version succeeds the job at once and records that version in localVersion. The network
 * request then runs unless the policy was CACHE_FIRST and the cache hit. Its callbacks succeed or
 * fail the job only while localVersion is still null, so after a cache hit they just refresh the
 * file or log.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLI18nKeyDebugUtils
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File
import java.io.IOException

/**
 * Job to fetch MiniApp i18n resources.
 *
 * @param jobKey The key for the i18n artifact.
 */
internal class FetchMiniAppI18nJob(
    jobKey: MiniAppI18nArtifactKey
) : BaseResourceJob<MiniAppI18nArtifactKey, MiniAppI18nArtifact>(jobKey),
    Loggable by Tag("FetchMiniAppI18nJob(#{id})") {

    /**
     * Example: miniAppId 'app1' with channelId 'c2' gives 'app1_c2'; a null or empty channelId
     * gives just 'app1'.
     */
    private val cacheKey = run {
        val channelId = jobKey.channelId
        if (!channelId.isNullOrEmpty()) {
            "${jobKey.miniAppId}_${channelId}"
        } else jobKey.miniAppId
    }

    /**
     * Lazy, so the sandbox path is resolved only when execute first touches the file.
     */
    private val baseDirPath by lazy {
        GZLSandboxMiniApp.getInstance().getI18nPath(ResourceDownloadType.MINIAPP, cacheKey)
    }

    /**
     * With cacheKey 'app1_c2' and language 'en', this is the base directory followed by
     * 'app1_c2_en.json'.
     */
    private val filePath by lazy {
        "${baseDirPath}${File.separator}${cacheKey}_${jobKey.language}.json"
    }

    /**
     * Written in execute and read inside the response callbacks. A non-null value means the job
     * already succeeded from cache, and the value is sent with the request as the local version.
     */
    @Volatile
    private var localVersion: String? = null

    /**
     * Executes the job to fetch MiniApp i18n resources.
     * @param policy The ResourcePolicy to apply during execution.
     */
    override fun execute(policy: ResourcePolicy) {
        val i18nFile = File(filePath)
        // FORCE_REQUEST skips the cached file entirely, so localVersion stays null and the
        // download alone decides the outcome.
        if (i18nFile.exists() && policy != ResourcePolicy.FORCE_REQUEST
        ) {
            // 本地文件存在
            val i18nData = GZLFileUtils.readFile(filePath)
            // An unreadable, unparsable or version-less file falls through to the download with
            // localVersion still null, just as if no file existed.
            if (!i18nData.isNullOrEmpty()) {
                val result = runCatching {
                    JSON.parseObject(i18nData)
                }
                if (result.isSuccess && result.getOrNull() != null) {
                    if (isLoggable(LogType.D)) debug("MiniApp i18n file already exists at $filePath")
                    val i18nJson = result.getOrThrow()
                    val localVersion = i18nJson.getString("version")
                    if (!localVersion.isNullOrEmpty()) {
                        succeed(buildArtifact(filePath, localVersion, i18nJson))
                        // Assigned after succeed so the callbacks below know a result was already
                        // delivered.
                        this.localVersion = localVersion
                        if (policy == ResourcePolicy.CACHE_FIRST) {
                            // return early if we already have a valid local file
                            return
                        }
                    } else if (isLoggable(LogType.W)) warn("No version found in existing i18n file: $filePath")
                } else if (isLoggable(LogType.W)) warn("Failed to parse existing i18n file: $filePath")
            } else if (isLoggable(LogType.W)) warn("I18n file is empty or does not exist: $filePath")
        }

        if (isLoggable(LogType.D)) debug("Starting downloading miniapp i18n resource, miniAppId=${key.miniAppId}, channelId=${key.channelId}, language=${key.language}, localVersion=${localVersion}")
        // Any policy other than CACHE_FIRST reaches here even after a cache hit, for example
        // CACHE_FIRST_AND_REQUEST.
        GZLAtopRequest().getI18nText(
            key.miniAppId, key.channelId, key.language,
            localVersion,
            object : OnResponseListener<String?> {
                override fun onFailure(
                    r: BusinessResponseWrapper?, fileUrl: String?, type: String?
                ) {
                    // A cancel requested while the request was in flight takes priority over its
                    // outcome.
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    val errorMsg = "Failed to download miniapp i18n resource: ${r?.errorMsg}"
                    if (isLoggable(LogType.E)) errorMessage(errorMsg)
                    // After a cache hit the failure is only logged, because the job already
                    // succeeded.
                    if (localVersion == null) fail(ResourceJobException(MiniAppErrorDescription(10007), errorMsg))
                }

                override fun onSuccess(
                    result: BusinessResponseWrapper?,
                    i18nData: String?,
                    type: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    // An empty body, '{}' or 'true' counts as no new data. With localVersion set
                    // this means the cache is current; otherwise the job fails with code 10007.
                    if (result?.success == true && !i18nData.isNullOrEmpty() && i18nData != "{}" && i18nData != "true") {
                        try {
                            val i18nJson = saveI18nData(i18nData)
                            if (isLoggable(LogType.D)) debug("Downloading miniapp i18n resource success")
                            // The file is rewritten even after a cache hit, but the job succeeds
                            // here only when no cached result was delivered.
                            if (localVersion == null) succeed(
                                buildArtifact(
                                    filePath = filePath,
                                    version = i18nJson.getString("version"),
                                    i18nData = i18nJson
                                )
                            )
                        } catch (e: Exception) {
                            val errorMsg = "Failed to process and save miniapp i18n resource: ${e.message}"
                            if (isLoggable(LogType.E)) errorMessage(errorMsg)
                            if (localVersion == null) fail(ResourceJobException(MiniAppErrorDescription(10007), errorMsg, e))
                        }
                    } else if (localVersion == null) {
                        val errorMsg = "Failed to download FunctionApp i18n resource: $i18nData"
                        if (isLoggable(LogType.E)) errorMessage(errorMsg)
                        fail(ResourceJobException(MiniAppErrorDescription(10007), errorMsg))
                    } else {
                        if (isLoggable(LogType.D)) debug("MiniApp i18n resource is up-to-date.")
                    }
                }
            }
        )
    }

    /**
     * Builds the i18n artifact from the downloaded data.
     */
    private fun buildArtifact(filePath: String, version: String, i18nData: JSONObject): MiniAppI18nArtifact {
        return MiniAppI18nArtifact(
            miniAppId = key.miniAppId,
            channelId = key.channelId,
            version = version,
            language = key.language,
            filePath = filePath,
            i18nData = i18nData
        )
    }

    /**
     * Saves the downloaded i18n data to a file.
     */
    private fun saveI18nData(i18nData: String): JSONObject {
        // The processed string, not the raw response, is what gets parsed and stored. A null or
        // empty object throws, and onSuccess turns that into failure code 10007 when nothing was
        // cached.
        val processedData = GZLI18nKeyDebugUtils.processI18nData(i18nData, null, key.miniAppId)
        val parsedData = JSON.parseObject(processedData)
        if (parsedData == null || parsedData.isEmpty()) {
            throw ResourceJobException("No i18n data found for language: ${key.language}")
        }

        val file = File(filePath)
        // Parent directories are created on the first save, and an existing file is overwritten in
        // full by the writer.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            if (!file.createNewFile()) throw IOException("Failed to create i18n file at path: $filePath")
        }
        file.bufferedWriter().use { writer ->
            writer.write(parsedData.toJSONString())
            writer.flush()
        }
        return parsedData
    }
}
