/*
 * Fetches one mini app package: a cached copy can be reported as success right away, and otherwise
 * the archive is downloaded to a temp file, checked, unzipped into the mini app directory and
 * deleted. execute chooses between the cache and the network from the ResourcePolicy, and
 * handleRequest builds a DownloadTask. That task's listener sends each outcome to succeed, fail or
 * cancel, or on success to handleDownloadedFile, which ends in completeExtraction or
 * failExtraction. The task and two timestamps are kept on the instance so the listener callbacks
 * can use them. Cancellation is checked inside each callback through isCancelRequested.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

/**
 * Job keyed by SinglePackageKey whose every success path hands back a SinglePackageArtifact built
 * with no arguments; the package itself is the unzipped folder on disk.
 */
internal class FetchSinglePackageJob(jobKey: SinglePackageKey) :
    BaseResourceJob<SinglePackageKey, SinglePackageArtifact>(jobKey),
    Loggable {
    private val logTag = Tag("FetchSinglePackageJob(#{id})")


    /**
     * Taken from the same logTag that every logging override below forwards to.
     */
    override val tag2: String get() = logTag.tag2
    /**
     * Stays null until handleRequest creates it, and remains null when DownloadManager cannot
     * create a task.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Both timestamps come from SystemClock.elapsedRealtime; their difference is the duration
     * passed to reportDownloadSuccess, e.g. a start of 1000 and an end of 4500 give 3500.
     */
    private var downloadStartTime: Long = 0L
    private var downloadEndTime: Long = 0L

    /**
     * FORCE_REQUEST skips the cache check entirely. Under any other policy except CACHE_FIRST, a
     * cache hit calls succeed and then still downloads, so a later succeed or fail follows the
     * first succeed.
     */
    override fun execute(policy: ResourcePolicy) {
        // A cached package is delivered at once; unless cache-first, it is still downloaded again afterwards
        if (policy != ResourcePolicy.FORCE_REQUEST &&
            GZLMiniAppConfigManager.hasAnyAppConfigFile(jobKey.miniAppInfo, "")
        ) {
            if (isLoggable(LogType.D)) {
                debug("Found cached single package for miniapp: ${jobKey.miniAppInfo.miniProgramId}")
            }
            succeed(SinglePackageArtifact())
            if (policy == ResourcePolicy.CACHE_FIRST) {
                return
            }
        }
        handleRequest()
    }

    private fun handleRequest() {
        val miniAppInfo = jobKey.miniAppInfo
        val packageId = miniAppInfo.miniProgramId
        val versionCode = miniAppInfo.versionCode
        val downloadUrl = miniAppInfo.codeDownloadUrl

        // Bad input fails before any timing, tracking or temp file work starts; every
        // download-stage failure here uses description code 10004.
        if (packageId.isEmpty() || downloadUrl.isNullOrEmpty()) {
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "Invalid mini app info: $packageId, version: $versionCode, url: $downloadUrl"
                )
            )
            return
        }

        // Record download start time for performance tracking
        MiniAppPerformanceDataUtil.instanceOrNull?.setPackageDownloadStartTime(packageId, System.currentTimeMillis())

        val miniAppType = GZLMiniAppUtil.getMiniAppType(miniAppInfo)
        // The temp name is derived from the URL alone, so the version plays no part in it.
        val tempFileName = EncryptUtil.encrypt(downloadUrl)
        val tempDir = GZLSandboxMiniApp.getInstance().getTempPath(packageId, miniAppType)
        // tempFile is used only for deletion in the callbacks; onSuccess reads the archive from
        // the path the listener supplies.
        val tempFile = File(tempDir, tempFileName)
        if (isLoggable(LogType.D)) {
            debug("Starting download single package for miniapp: $packageId, version: $versionCode, url: $downloadUrl")
        }
        GZLMiniAppTrackUtils.reportInfoReady(miniAppInfo)
        // Taken just before the task is created, so the measured duration includes task setup as
        // well as the transfer.
        downloadStartTime = SystemClock.elapsedRealtime()

        downloadTask = DownloadManager.createTask(
            DownloadSpec(
                url = downloadUrl,
                destDir = tempDir,
                destFileName = tempFileName,
                timeout = 30000L,
            )
        )
        // Fails the job instead of leaving it waiting on a listener that would never be
        // registered.
        if (downloadTask == null) {
            if (isLoggable(LogType.E)) {
                errorMessage(
                    "Failed to create download task for miniapp: $packageId, version: $versionCode, url: $downloadUrl"
                )
            }
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "Failed to create download task for MiniAppId: $packageId"
                )
            )
            return
        }

        downloadTask?.start(object : DownloadTask.DownloadListener {
            override fun onSuccess(filePath: String) {
                // A download that completes after a cancel request is thrown away, and the job
                // ends through cancel(), not succeed().
                if (isCancelRequested) {
                    tempFile.delete()
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for MiniApp: $packageId")
                    }
                    cancel()
                    return
                }

                val compressedFile = File(filePath)
                // A missing path, a directory or an empty file is treated as a failed download
                // rather than handed to unzip.
                if (!compressedFile.exists() || !compressedFile.isFile || compressedFile.length() == 0L) {
                    if (isLoggable(LogType.E)) {
                        errorMessage("Downloaded file does not exist or is not a file: $filePath")
                    }
                    fail(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            "Downloaded file does not exist or is not a file: $filePath"
                        )
                    )
                    return
                }

                if (isLoggable(LogType.D)) {
                    debug("Download successful for miniapp: $packageId, version: $versionCode, url: $downloadUrl, filePath: $filePath")
                }
                // Record download end time for performance tracking
                downloadEndTime = SystemClock.elapsedRealtime()
                // This records wall-clock time for the performance data, separate from the
                // elapsedRealtime value used for the tracked duration.
                MiniAppPerformanceDataUtil.instanceOrNull?.setPackageDownloadEndTime(packageId, System.currentTimeMillis())
                // Add download info to experience manager
                GZLExperienceManager.getOrCreate(
                    packageId,
                    versionCode,
                    miniAppInfo.channelId
                ).saveCacheSize(compressedFile.length() / 1024.0)
                // Verification and unzipping run inside this callback before the job finishes.
                handleDownloadedFile(compressedFile)
            }

            // The temp file is deleted in every case. A true flag fails with 10004, and a false
            // flag is handled as a cancellation even when no cancel was requested.
            override fun onTimeout(timeout: Boolean) {
                // Clean up temp file
                tempFile.delete()
                if (isCancelRequested) {
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for MiniApp: $packageId")
                    }
                    cancel()
                    return
                }

                if (isLoggable(LogType.W)) {
                    warn("Download cancelled for miniapp: $packageId, version: $versionCode, url: $downloadUrl")
                }
                if (timeout) {
                    fail(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            "Download failed for miniapp: $packageId, timeout"
                        )
                    )
                } else {
                    cancel()
                }
            }

            // Unless cancellation was requested, the original exception is kept as the cause of
            // the ResourceJobException.
            override fun onError(error: Exception) {
                // Clean up temp file after download failed
                tempFile.delete()
                if (isCancelRequested) {
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for MiniApp: $packageId")
                    }
                    cancel()
                    return
                }

                if (isLoggable(LogType.E)) {
                    errorMessage(
                        "Download failed for miniapp: $packageId, version: $versionCode, url: $downloadUrl, Error: ${error.message}"
                    )
                }
                fail(
                    ResourceJobException(
                        MiniAppErrorDescription(10004),
                        "Download failed for miniapp: $packageId, Error: ${error.message}",
                        error
                    )
                )
            }
        })
    }


    private fun handleDownloadedFile(compressedFile: File) {
        val miniAppInfo = jobKey.miniAppInfo
        // Verify signature
        val checkInfoVO = miniAppInfo.checkInfoVO
        // The signature is checked only when GZLMiniAppManager.isEnabled() returns false; when it
        // returns true, the archive goes straight to unzip.
        if (!GZLMiniAppManager.isEnabled() && !GZLMiniAppDownloader.verifySign(
                miniAppInfo.miniProgramId,
                checkInfoVO,
                compressedFile.absolutePath
            )
        ) {
            if (isLoggable(LogType.E)) {
                errorMessage("Signature verification failed for miniapp: ${miniAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
            }
            // Both the signature path and the unzip path report the package as ready with the
            // archive path before failing.
            GZLMiniAppTrackUtils.reportPackageReady(miniAppInfo, compressedFile.absolutePath)
            // Code 10005 distinguishes a signature failure from an unzip failure, which uses
            // 10006.
            failExtraction(compressedFile, 10005)
            return
        }

        // Unzip the file
        val miniAppFolder =
            GZLMiniAppPackage.getMiniAppDir(miniAppInfo)
        val unZipResult = GZLFileUtils.unzip(
            compressedFile.absolutePath,
            miniAppFolder
        )

        // On success, the reported duration covers only task creation through download end, not
        // verification or unzip time.
        if (unZipResult) {
            if (isLoggable(LogType.D)) {
                debug("Extraction successful for miniapp: ${miniAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
            }
            GZLMiniAppTrackUtils.reportDownloadSuccess(
                miniAppInfo,
                compressedFile.absolutePath,
                compressedFile.length() / 1024.0,
                downloadEndTime - downloadStartTime
            )
            completeExtraction(compressedFile)
        } else {
            if (isLoggable(LogType.E)) {
                errorMessage("Extraction failed for miniapp: ${miniAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
            }
            GZLMiniAppTrackUtils.reportPackageReady(miniAppInfo, compressedFile.absolutePath)
            failExtraction(compressedFile, 10006)
        }
    }

    /**
     * Deletes the archive before failing, so no rejected package is left behind. The message says
     * extraction even when the cause was the signature.
     */
    private fun failExtraction(compressedFile: File, miniAppDescCode: Int) {
        val miniAppInfo = jobKey.miniAppInfo
        GZLFileUtils.deleteFile(compressedFile)
        fail(
            ResourceJobException(
                MiniAppErrorDescription(miniAppDescCode),
                "Extraction failed for miniapp: ${miniAppInfo.miniProgramId}"
            )
        )
    }

    /**
     * The archive is deleted before success is reported, leaving only the unzipped folder.
     */
    private fun completeExtraction(compressedFile: File) {
        GZLFileUtils.deleteFile(compressedFile)
        succeed(SinglePackageArtifact())
    }

    /**
     * Each Loggable method forwards to logTag, so every message from this job carries its tag.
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
     * Callers check this before building log strings, so the interpolated messages are built only
     * when the level is enabled.
     */
    override fun isLoggable(level: LogType): Boolean {
        return logTag.isLoggable(level)
    }

    override fun verbose(message: String) {
        logTag.verbose(message)
    }
}
