/*
 * Loads a function app's translation table for one language, either from a JSON file in the
 * sandbox i18n directory or from the network, and delivers it as a FunctionAppI18nArtifact.
 * execute tries the local file first when a version is recorded and the policy is not
 * FORCE_REQUEST; a file that parses is delivered at once and sets cachedVersion. Unless the policy
 * is CACHE_FIRST, a network request follows and sends cachedVersion; its callback either delivers
 * a first artifact or only rewrites the file. Every delivery and every reported failure also
 * notifies GZLFunctionI18nManager with the function tag and a success flag.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLFunctionI18nManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLI18nKeyDebugUtils
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

import kotlin.text.Charsets

internal class FetchFunctionAppI18nJob(jobKey: FunctionAppI18nKey) :
    BaseResourceJob<FunctionAppI18nKey, FunctionAppI18nArtifact>(jobKey), Loggable {
    private val tag = Tag("FetchFunctionAppI18nJob(#{id})")

    override val tag2: String get() = tag.tag2

    /**
     * Resolved once, on first use, from the sandbox for the FUNCTIONAL type and this function app
     * id.
     */
    private val i18nBaseDirPath: String by lazy {
        GZLSandboxMiniApp.getInstance().getI18nPath(ResourceDownloadType.FUNCTIONAL, key.functionAppId)
    }

    /**
     * There is one file per app and language: for functionAppId "abc" and language "en" the name
     * ends in "abc_en.json" inside the base directory.
     */
    private val i18nFilePath: String by lazy {
        "${i18nBaseDirPath}${File.separator}${key.functionAppId}_${key.language}.json"
    }

    // Version of the usable local i18n file, null when nothing was loaded from disk
    @Volatile
    private var cachedVersion: String? = null

    private fun createArtifact(filePath: String, version: String, i18nData: JSONObject): FunctionAppI18nArtifact {
        return FunctionAppI18nArtifact(
            miniAppId = key.functionAppId,
            version = version,
            language = key.language,
            filePath = filePath,
            i18nData = i18nData
        )
    }

    /**
     * Failure path that logs, tells GZLFunctionI18nManager the check failed for this function tag,
     * and then fails the job with error description 10007 and the optional cause. It is called
     * only in branches where cachedVersion is null.
     */
    private fun reportFailure(errorMessage: String, cause: Throwable?) {
        if (isLoggable(LogType.E)) {
            errorMessage(errorMessage)
        }
        GZLFunctionI18nManager.notifyCheckResult(GZLCheckResult(false, key.functionTag))
        fail(
            ResourceJobException(
                miniAppErrorDesc = MiniAppErrorDescription(10007),
                message = errorMessage,
                cause = cause
            )
        )
    }

    /**
     * Both the cache path and the download path use this. The artifact's version is read from the
     * "version" field of the data, and its path is always i18nFilePath.
     */
    private fun handleDownloadedData(data: JSONObject) {
        if (isLoggable(LogType.D)) {
            debug("Downloading FunctionApp i18n resource success")
        }
        GZLFunctionI18nManager.notifyCheckResult(GZLCheckResult(true, key.functionTag))
        val filePath = i18nFilePath
        val version: String = data.getString("version")
        succeed(createArtifact(filePath, version, data))
    }

    /**
     * Applies debug keys to the raw response, parses it and writes the parsed object back as UTF-8
     * JSON, so the file holds the re-serialized object rather than the raw text. It throws
     * ResourceJobException on null or empty JSON and IOException when the file cannot be created,
     * and parse errors propagate. It returns the parsed object so callers need not parse again.
     */
    private fun writeI18nFile(i18nData: String): JSONObject {
        val debugData = GZLI18nKeyDebugUtils.applyDebugKeys(i18nData, null, key.functionAppId)
        val jsonData = JSON.parseObject(debugData)

        if (jsonData.isNullOrEmpty()) {
            throw ResourceJobException("No i18n data found for language: ${key.language}")
        }

        // Parent directories are created first because createNewFile fails without them. An
        // existing file is overwritten because FileOutputStream opens without append.
        val file = File(i18nFilePath)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            if (!file.createNewFile()) {
                throw IOException("Failed to create i18n file at path: $i18nFilePath")
            }
        }
        BufferedWriter(
            OutputStreamWriter(
                FileOutputStream(file), Charsets.UTF_8
            )
        ).use { writer ->
            writer.write(jsonData.toJSONString())
            writer.flush()
        }
        return jsonData
    }

    override fun execute(policy: ResourcePolicy) {
        // The version is looked up with an empty version argument. A null or empty result skips
        // the local file even if the file exists.
        val currentVersion: String? = GZLMiniAppI18n.getI18nVersion(
            type = ResourceDownloadType.FUNCTIONAL,
            appId = key.functionAppId,
            version = "",
            language = key.language
        )

        val file = File(i18nFilePath)
        // The cache is tried only when all three hold: a recorded version, the file on disk, and a
        // policy other than FORCE_REQUEST.
        if (!currentVersion.isNullOrEmpty() && file.exists() && policy != ResourcePolicy.FORCE_REQUEST) {
            val cachedData = GZLFileUtils.readFile(i18nFilePath)
            if (!cachedData.isNullOrEmpty()) {
                // A corrupt file does not abort the job. A parse error only warns and falls
                // through to the download with cachedVersion still null, so the download will
                // deliver the first artifact.
                val parseResult = runCatching {
                    JSON.parseObject(cachedData)
                }
                val jsonObject = parseResult.getOrNull()
                if (parseResult.isSuccess && jsonObject != null) {
                    if (isLoggable(LogType.D)) {
                        debug("FunctionApp i18n file already exists at $i18nFilePath")
                    }
                    handleDownloadedData(jsonObject)
                    // Set after delivery. From here on, network failures and empty responses are
                    // tolerated instead of failing the job.
                    cachedVersion = currentVersion
                    // CACHE_FIRST stops after the cached delivery; other policies still request a
                    // refresh.
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        return
                    }
                } else if (isLoggable(LogType.W)) {
                    warn("Failed to parse existing i18n file: $i18nFilePath")
                }
            }
        } else if (isLoggable(LogType.W)) {
            // This branch is also reached under FORCE_REQUEST or when no version is recorded, not
            // only when the file is missing.
            warn("I18n file is empty or does not exist: $i18nFilePath")
        }

        if (isLoggable(LogType.D)) {
            debug("Starting downloading FunctionApp i18n resource, functionAppId=${key.functionAppId}, language=${key.language}, cachedVersion=$cachedVersion")
        }

        // cachedVersion is sent with the request and is null when nothing came from disk; both
        // callbacks branch on it.
        GZLAtopRequest().getI18nText(
            key.functionAppId,
            "",
            key.language,
            cachedVersion,
            object : OnResponseListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // A failed refresh only warns, because an artifact was already delivered from
                    // the file.
                    if (cachedVersion != null) {
                        if (isLoggable(LogType.W)) {
                            warn("Failed to refresh FunctionApp i18n resource: ${bizResponse?.errorMsg}")
                        }
                    } else {
                        reportFailure("Failed to download FunctionApp i18n resource: ${bizResponse?.errorMsg}", null)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // An unsuccessful, empty, "{}" or "true" response counts as no new content.
                    // With a cached version this means up to date; without one the job fails.
                    if (bizResponse?.success == true && !bizResult.isNullOrEmpty() && bizResult != "{}" && bizResult != "true") {
                        // With a cached version already delivered, new content is written to disk
                        // for later loads but no second artifact is produced.
                        if (cachedVersion != null) {
                            try {
                                writeI18nFile(bizResult)
                                if (isLoggable(LogType.D)) {
                                    debug("FunctionApp i18n resource is updated.")
                                }
                            } catch (e: Exception) {
                                if (isLoggable(LogType.W)) {
                                    warn("Failed to save updated FunctionApp i18n resource: ${e.message}")
                                }
                            }
                        } else {
                            // On a first delivery the response is saved before the artifact is
                            // built. A write or parse error therefore fails the job instead of
                            // delivering unsaved data.
                            try {
                                val parsedData = writeI18nFile(bizResult)
                                handleDownloadedData(parsedData)
                            } catch (e: Exception) {
                                reportFailure(
                                    "Failed to process and save FunctionApp i18n resource: ${e.message}",
                                    e
                                )
                            }
                        }
                    } else if (cachedVersion != null) {
                        if (isLoggable(LogType.D)) {
                            debug("FunctionApp i18n resource is up-to-date.")
                        }
                        return
                    } else {
                        reportFailure("Failed to download FunctionApp i18n resource: $bizResult", null)
                    }
                }
            }
        )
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
