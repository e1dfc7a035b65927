/*
 * Gets the package for a function app, either from an already extracted copy in the sandbox or by
 * downloading an archive. A downloaded archive goes to a temp directory, has its signature checked
 * and is unzipped into the sandbox directory. Each outcome goes through succeed, fail or cancel,
 * the job callbacks of BaseResourceJob. The download callbacks check isCancelRequested before
 * anything else, so a cancel that arrives during the download ends the job as cancelled rather
 * than failed. Logging is handed to a Tag instance.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PackageIntegrityChecker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

internal class FetchFunctionAppPackageJob(
        jobKey: FunctionAppPackageKey
) : BaseResourceJob<FunctionAppPackageKey, FunctionAppPackageArtifact>(
        jobKey
), Loggable {
    private val logTag = Tag("FetchFunctionAppPackageJob(#{id})")

    /**
     * Returns the tag of logTag, so the Loggable tag matches the tag used for logging.
     */
    override val tag2: String get() = logTag.tag2
    /**
     * Set in execute to the task that DownloadManager created; stays null before execute runs or
     * when creation returns null.
     */
    private var downloadTask: DownloadTask? = null
    
    // 下载开始时间戳
    private var downloadStartedAt: Long = 0L
    
    // 下载完成时间戳
    private var downloadFinishedAt: Long = 0L

    /**
     * Checks the metadata first, then the local cache according to policy, and then starts an
     * asynchronous download. The job result is reported later from the listener callbacks, not
     * when this method returns.
     */
    override fun execute(policy: ResourcePolicy) {
        val functionAppInfo = key.functionAppInfo
        val miniAppId = functionAppInfo.miniProgramId
        val info = functionAppInfo.functionalInfoVO
        val randomNumber = info?.randomNumber
        val sign = info?.sign
        val downloadUrl = info?.codeDownloadUrl
        // All three values are required and an empty string counts as missing. Any of them missing
        // fails the job with error 10004 before any file is touched.
        if (downloadUrl.isNullOrEmpty() || randomNumber.isNullOrEmpty() || sign.isNullOrEmpty()) {
            fail(ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "Invalid FunctionApp info: $miniAppId, url: $downloadUrl, randomNumber=$randomNumber, sign=$sign"
            ))
            return
        }
        // The random number is part of the local path, so a package with a new random number gets
        // its own directory instead of reusing an older one.
        val localPath = GZLSandboxMiniApp.getInstance().getMiniWidgetPath(ResourceDownloadType.FUNCTIONAL, key.functionAppInfo, randomNumber)
        // FORCE_REQUEST skips the cache check completely and always downloads.
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            val localFile = File(localPath)
            val files = localFile.listFiles()
            // listFiles returns null when the path is not a directory. A missing, empty or
            // incomplete directory is deleted so the extraction starts from nothing.
            if (files.isNullOrEmpty()
                    || !PackageIntegrityChecker.isPackageValid(localPath)
            ) {
                GZLFileUtils.deleteFile(localFile)
            } else {
                if (isLoggable(LogType.D)) {
                    debug("Found cached package for FunctionApp: ${key.functionAppInfo.miniProgramId}")
                }
                // The cached copy is reported first. Under CACHE_FIRST the job stops here; under
                // any other policy that is not FORCE_REQUEST the download below still runs and can
                // report a second result.
                succeed(FunctionAppPackageArtifact(packageBaseDir = localFile.absolutePath))
                if (ResourcePolicy.CACHE_FIRST == policy) {
                    return
                }
            }
        }
        
        val miniAppType = GZLMiniAppUtil.getMiniAppType(key.miniAppInfo)
        // The name is a space followed by the current time in milliseconds; for example,
        // 1700000000000 gives " 1700000000000".
        val fileName = " ${System.currentTimeMillis()}"
        // The temp directory comes from the host mini app's id and type, not from the function
        // app.
        val targetDir = GZLSandboxMiniApp.getInstance().getTempPath(key.miniAppInfo.miniProgramId, miniAppType)
        val tempFile = File(targetDir, fileName)
        if (isLoggable(LogType.D)) {
            debug("Starting download package for FunctionApp: ${key.functionAppInfo.miniProgramId}")
        }
        // elapsedRealtime is monotonic, so the time measured against downloadFinishedAt is not
        // affected if the wall clock changes.
        downloadStartedAt = SystemClock.elapsedRealtime()

        // The download times out after 30000 ms (30 seconds).
        val createdDownloadTask = DownloadManager.createTask(DownloadSpec(
                downloadUrl,
                targetDir,
                fileName,
                timeout = 30000L
        ))
        downloadTask = createdDownloadTask
        // When no task can be created, the job fails with 10004 and no listener is attached.
        if (createdDownloadTask == null) {
            val message = "Failed to create download task for FunctionApp: $miniAppId, url: $downloadUrl"
            if (isLoggable(LogType.E)) {
                errorMessage(message)
            }
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    message
                )
            )
            return
        }

        createdDownloadTask.start(object : DownloadTask.DownloadListener {
            override fun onSuccess(filePath: String) {
                // A cancel requested while the download ran takes priority over the result: the
                // temp file is removed and the job is cancelled instead of completing.
                if (isCancelRequested) {
                    tempFile.delete()
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for FunctionApp: $miniAppId")
                    }
                    this@FetchFunctionAppPackageJob.cancel()
                    return
                }

                val file = File(filePath)
                // A missing file, a directory or a zero-length file is treated as a failed
                // download with error 10004.
                if (!file.exists() || !file.isFile || file.length() == 0L) {
                    val message = "Downloaded file does not exist or is not a file: $filePath"
                    if (isLoggable(LogType.E)) {
                        errorMessage(message)
                    }
                    fail(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            message
                        )
                    )
                    return
                }
                if (isLoggable(LogType.D)) {
                    debug("Download successful for FunctionApp: $miniAppId, url: $downloadUrl, filePath: $filePath")
                }
                downloadFinishedAt = SystemClock.elapsedRealtime()

                // Continues on the callback's thread and extracts into the cache directory
                // computed before the download began.
                verifyAndExtract(localPath, file, randomNumber, sign)
            }

            // The temp file is deleted first in every case. After the cancel check, the flag
            // decides the outcome: true fails the job with 10004, false cancels it. In both cases
            // the error is reported to tracking before that.
            override fun onTimeout(timeout: Boolean) {
                tempFile.delete()
                if (isCancelRequested) {
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for FunctionApp: $miniAppId")
                    }
                    this@FetchFunctionAppPackageJob.cancel()
                    return
                }
                if (isLoggable(LogType.W)) {
                    warn("Download cancelled for FunctionApp: $miniAppId, url: $downloadUrl")
                }
                GZLFunctionTrackUtils.reportFunctionError(key.functionAppInfo, key.miniAppInfo.miniProgramId, "download failed")
                if (timeout) {
                    fail(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            "Download failed for FunctionApp: $miniAppId, timeout"
                        )
                    )
                } else {
                    this@FetchFunctionAppPackageJob.cancel()
                }
            }

            // Any download exception deletes the temp file. Unless a cancel was requested, it
            // reports to tracking and fails with 10004, with the exception attached as the cause.
            override fun onError(error: Exception) {
                tempFile.delete()
                if (isCancelRequested) {
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for FunctionApp: $miniAppId")
                    }
                    this@FetchFunctionAppPackageJob.cancel()
                    return
                }
                if (isLoggable(LogType.E)) {
                    errorMessage("Download failed for FunctionApp: $miniAppId, url: $downloadUrl, Error: ${error.message}")
                }
                GZLFunctionTrackUtils.reportFunctionError(key.functionAppInfo, key.miniAppInfo.miniProgramId, "download failed")
                fail(
                    ResourceJobException(
                        MiniAppErrorDescription(10004),
                        "Download failed for FunctionApp: $miniAppId, Error: ${error.message}",
                        error
                    )
                )
            }
        })
    }

    /**
     * 校验包签名并解压到目标目录
     */
    private fun verifyAndExtract(
            packageDirPath: String,
            compressedFile: File,
            randomNumber: String,
            sign: String
    ) {
        // The check uses the random number and sign from the download metadata and the public key
        // from checkInfoVO.
        val functionAppInfo = key.functionAppInfo
        // 校验是否符合签名
        val checkInfoModel = CheckInfo(
                randomNumber,
                sign,
                functionAppInfo.checkInfoVO.publicKey
        )
        // A signature that does not match deletes the archive and fails with 10005, so nothing is
        // extracted.
        if (!GZLMiniAppDownloader.verifySign(
                        functionAppInfo.miniProgramId,
                        checkInfoModel, compressedFile.absolutePath
                )
        ) {
            if (isLoggable(LogType.E)) {
                errorMessage("Signature verification failed for FunctionApp: ${functionAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
            }
            GZLFunctionTrackUtils.reportFunctionException(functionAppInfo, key.miniAppInfo.miniProgramId, "sign failed")
            GZLFileUtils.deleteFile(compressedFile)
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10005),
                    "Extraction failed for FunctionApp: ${functionAppInfo.miniProgramId}"
                )
            )
            return
        }
        // 解压安装包文件
        val hasPermission = GZLFileUtils.unzip(
                compressedFile.absolutePath,
                packageDirPath
        )
        if (hasPermission) {
            if (isLoggable(LogType.D)) {
                debug("Extraction successful for miniapp: ${functionAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
            }
            // The archive is deleted once extraction succeeds, so only the extracted directory
            // stays in place.
            GZLFileUtils.deleteFile(compressedFile)
            succeed(FunctionAppPackageArtifact(packageDirPath))
        } else {
            if (isLoggable(LogType.E)) {
                errorMessage("Extraction failed for FunctionApp: ${functionAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
            }
            // An unzip failure is reported as rejected and fails with 10006; the archive is
            // deleted in this branch too.
            GZLFunctionTrackUtils.reportFunctionRejected(functionAppInfo, key.miniAppInfo.miniProgramId, "unzip failed")
            GZLFileUtils.deleteFile(compressedFile)
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10006),
                    "Extraction failed for FunctionApp: ${functionAppInfo.miniProgramId}"
                )
            )
        }
    }

    /**
     * This and the logging methods below pass each call straight to logTag.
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

    /**
     * Callers check this before building log strings, so a message is only built when its level is
     * enabled.
     */
    override fun isLoggable(level: LogType): Boolean {
        return logTag.isLoggable(level)
    }

    override fun verbose(message: String) {
        logTag.verbose(message)
    }
}
