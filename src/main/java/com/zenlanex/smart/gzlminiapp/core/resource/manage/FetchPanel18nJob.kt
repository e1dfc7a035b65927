/*
 * Resolves panel i18n text for one product, timestamp and language, either from a JSON file in the
 * mini app's i18n sandbox directory or from a network request. execute reads the local file first
 * unless the policy is FORCE_REQUEST. A parsable file is passed to succeed, and under CACHE_FIRST
 * the job stops there; otherwise the download still runs. The download callback sends the response
 * through saveI18nData, which removes stale files of the product, keeps only the current language
 * and writes the file. cachedDelivered makes sure that, once cached data has gone to succeed,
 * later network results only refresh the file and never call succeed or fail.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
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

internal class FetchPanel18nJob(jobKey: PanelI18nKey) : BaseResourceJob<PanelI18nKey, PanelI18nArtifact>(jobKey), Loggable by Tag(
    "FetchPanel18nJob(#{id})"
) {
    /**
     * Lazy, so the sandbox lookup runs only when a path is first needed rather than at
     * construction.
     */
    private val i18nBaseDirPath = lazy { GZLSandboxMiniApp.getInstance().getMiniAppI18nPath(jobKey.miniAppId) }
    /**
     * Files are named productId_timestamp_language.json, for example "p1_1700_en.json";
     * parseTimestamp and isArtifactFileOf rely on this layout.
     */
    private val filePrefix = "${jobKey.productId}_${jobKey.timestamp}_"
    private val i18nFilePathLazy = lazy { "$i18nBaseDir${File.separator}$filePrefix${jobKey.language}.json" }

    private fun createArtifact(filePath: String, i18nData: JSONObject): PanelI18nArtifact =
        PanelI18nArtifact(
            key.miniAppId,
            key.productId,
            key.timestamp,
            key.language,
            filePath,
            i18nData
        )

    /**
     * Deletes this product's files whose timestamp differs from the key's, in any language; files
     * with the same timestamp in other languages are kept. A missing directory or a null listFiles
     * result deletes nothing.
     */
    private fun cleanStaleFiles() {
        val baseDir = File(i18nBaseDir)
        if (baseDir.exists() && baseDir.isDirectory) baseDir.listFiles()?.forEach { file ->
            if (file.isArtifactFileOf(key.productId) && file.parseTimestamp() != key.timestamp) file.delete()
        }
    }

    private val i18nBaseDir: String
        get() = i18nBaseDirPath.value

    private val i18nFilePath: String
        get() = i18nFilePathLazy.value

    /**
     * Reads the second underscore-separated part, so "p1_1700_en.json" gives 1700. Fewer than
     * three parts, or a non-numeric part, gives -1, which cleanStaleFiles treats as stale unless
     * the key's timestamp is also -1.
     */
    private fun File.parseTimestamp(): Long {
        val parts = name.split("_")
        return if (parts.size >= 3) parts[1].toLongOrNull() ?: -1L else -1L
    }

    private fun File.isArtifactFileOf(productId: String): Boolean =
        name.startsWith("${productId}_") && extension == "json"

    /**
     * Stale files are removed before parsing, so they are deleted even when the new data is
     * rejected. Throws ResourceJobException when processing yields nothing or no entry for the
     * language remains, and IOException when the file cannot be created; onSuccess catches all of
     * these.
     */
    private fun saveI18nData(i18nData: String): JSONObject {
        cleanStaleFiles()
        val processedData = GZLI18nKeyDebugUtils.processI18n(i18nData, key.productId, key.miniAppId)
        if (processedData.isNullOrEmpty()) throw ResourceJobException("Processed i18n data is empty or null")
        // 解析为 JSONObject，只保留当前语言
        val jsonObject = JSON.parseObject(processedData)?.apply {
            // 移除与当前 locale language 无关的数据
            entries.removeAll { (lang, _) -> lang != key.language }
        }
        if (jsonObject.isNullOrEmpty()) throw ResourceJobException("No i18n data found for language: ${key.language}")
        val i18nFile = File(i18nFilePath)
        if (!i18nFile.exists()) {
            i18nFile.parentFile?.mkdirs()
            if (!i18nFile.createNewFile()) throw IOException("Failed to create i18n file at path: $i18nFilePath")
        }
        // Overwrites any existing content of the file for this key.
        i18nFile.bufferedWriter().use {
            it.write(jsonObject.toJSONString())
            it.flush()
        }
        return jsonObject
    }

    override fun execute(policy: ResourcePolicy) {
        // Set once cached data has been handed to succeed; the callbacks check it so the job does
        // not report a second outcome.
        var cachedDelivered = false
        val localI18nFile = File(i18nFilePath)
        if (localI18nFile.exists() && policy != ResourcePolicy.FORCE_REQUEST) {
            val contents = GZLFileUtils.readFile(i18nFilePath)
            if (!contents.isNullOrEmpty()) {
                val parsed = runCatching {
                    JSON.parseObject(contents)
                }
                // runCatching absorbs malformed JSON, and a null parse result also counts as
                // unusable, so both cases fall through to the download.
                if (parsed.isSuccess && parsed.getOrNull() != null) {
                    if (isLoggable(LogType.D)) debug("Panel i18n file already exists at $i18nFilePath")
                    succeed(createArtifact(i18nFilePath, parsed.getOrThrow()))
                    cachedDelivered = true
                    // Under any other policy the cached result is already delivered, and the
                    // download continues only to refresh the file on disk.
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        return
                    }
                } else {
                    if (isLoggable(LogType.W)) warn("Panel i18n file already exists, but unable to parse the content: $contents")
                }
            } else {
                if (isLoggable(LogType.W)) warn("Panel i18n file exists but is empty: ${i18nFilePath}")
            }
        }
        if (isLoggable(LogType.D)) debug("Starting downloading panel i18n resource, pid=${key.productId}, ts=${key.timestamp}, lang=${key.language}")
        val atopRequest = GZLAtopRequest()
        atopRequest.queryI18nText(
            key.productId,
            object : OnResponseListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?,
                ) {
                    // A cancel requested while the request was in flight takes priority over
                    // reporting the failure.
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    val errorMessage = "Failed to download panel i18n resource: ${bizResponse?.errorMsg}"
                    if (isLoggable(LogType.E)) errorMessage(errorMessage)
                    if (!cachedDelivered) {
                        fail(ResourceJobException(MiniAppErrorDescription(10007), errorMessage))
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    if (isCancelRequested) {
                        cancel()
                        return
                    }
                    // An empty body, "{}" or "true" counts as no data and goes to the error
                    // branch, even when success is true.
                    if (bizResponse?.success == true && !bizResult.isNullOrEmpty() && bizResult != "{}" && bizResult != "true") {
                        try {
                            val processedData = saveI18nData(bizResult)
                            if (isLoggable(LogType.D)) debug("Downloading panel i18n resource success")
                            if (!cachedDelivered) {
                                // Delivers the saved object, which holds only the current
                                // language's entry, together with the key's file path.
                                succeed(createArtifact(i18nFilePath, processedData))
                            }
                        } catch (e: Exception) {
                            if (isLoggable(LogType.E)) errorMessage("Failed to process and save panel i18n resource: ${e.message}")
                            if (!cachedDelivered) {
                                fail(
                                    ResourceJobException(
                                        MiniAppErrorDescription(10007), e
                                    )
                                )
                            }
                        }
                    } else {
                        val errorMessage =
                            "Encountered an error while downloading panel i18n resource: ${bizResponse?.errorMsg}"
                        if (isLoggable(LogType.E)) errorMessage(errorMessage)
                        if (!cachedDelivered) {
                            fail(ResourceJobException(MiniAppErrorDescription(10007), errorMessage))
                        }
                    }
                }
            }
        )
    }
}
