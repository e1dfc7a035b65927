/*
 * Fetches one split package of a mini app as a resource job, either by reporting an
 * already-downloaded copy or by downloading the archive, verifying its signature, unzipping it and
 * reporting a SplitPackageArtifact. execute uses the ResourcePolicy to decide whether the cached
 * copy is enough, then starts a DownloadTask whose listener callbacks carry the rest of the flow
 * on success, timeout or error. Every ending path calls succeed, fail or cancel. Every failure
 * after the download state is first set goes through updatePackageState, which deletes the archive
 * and writes -1 into the key's sub-package info and into GZLMiniAppPackageStateManager.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageInfo
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.base.utils.ThingFileIOUtils
import java.io.File

/**
 * Job responsible for managing the lifecycle of fetching a mini-application split package.
 * It delegates the actual download work to a [DownloadTask] and handles verification and extraction.
 *
 * @param jobKey The key containing metadata about the mini-application.
 */
internal class FetchSplitPackageJob(jobKey: SplitPackageKey) :
    BaseResourceJob<SplitPackageKey, SplitPackageArtifact>(jobKey), Loggable by Tag("FetchSplitPackageJob(#{id})") {

    /**
     * Created in execute from DownloadManager; when creation returns null, the job fails before
     * any listener is attached.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Taken with SystemClock.elapsedRealtime just before the task is created;
     * handleExtractionSuccess reports the difference to downloadEndTime as the download time.
     */
    private var downloadStartTime: Long = 0

    /**
     * Set only after the downloaded file passes the existence and size check, so verification and
     * unzip time are not part of the reported duration.
     */
    private var downloadEndTime: Long = 0

    override fun execute(policy: ResourcePolicy) {
        // Missing split package info fails the job at once, before any state is touched or any
        // download starts.
        val splitPackageInfo = key.splitPackageInfo
        if (splitPackageInfo == null) {
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "Cannot parse split package info: ${key.miniAppInfo.miniProgramId}",
                )
            )
            return
        }

        // FORCE_REQUEST skips the cache check and goes straight to the download. For any other
        // policy a downloaded copy is delivered first; CACHE_FIRST stops there, while the other
        // policies go on to download a fresh copy.
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            if (SplitPackageUtils.isSplitPackageDownloaded(key.miniAppInfo, splitPackageInfo)) {
                if (isLoggable(LogType.D)) {
                    debug("Split package already exists for miniapp: ${key.miniAppInfo.miniProgramId}, using cached version.")
                }

                // deliver the cached copy first; only CACHE_FIRST stops here
                val dir = SplitPackageUtils.getSplitPackageDirectory(key.miniAppInfo, splitPackageInfo)
                succeed(SplitPackageArtifact(key.miniAppInfo, splitPackageInfo.name, dir))

                if (policy == ResourcePolicy.CACHE_FIRST) {
                    return
                }
            }
        }

        // Checked before any state is set, so an offline device fails without changing the package
        // state values.
        if (!isNetworkAvailable()) {
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "Network is not available",
                )
            )
            return
        }

        val miniAppId = key.miniAppInfo.miniProgramId
        if (miniAppId.isNullOrEmpty()) {
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "miniapp id is empty",
                )
            )
            return
        }

        val downloadUrl = splitPackageInfo.codeDownloadUrl
        val envVersionType = GZLMiniAppUtil.getMiniAppType(key.miniAppInfo)

        // The key's sub-package info and the state manager entry for this URL get the value 1
        // here; updatePackageState later overwrites them with its success or -1 values.
        key.originalSubPackageInfo.downloadState = 1
        key.originalSubPackageInfo.packageState = 1
        GZLMiniAppPackageStateManager.setState(downloadUrl, 1)
        if (isLoggable(LogType.I)) {
            info("Start downloading split package for miniapp: $miniAppId, name: ${splitPackageInfo.name}, url: $downloadUrl")
        }
        val tmpTargetDir = GZLSandboxMiniApp.getInstance().getTempPath(miniAppId, envVersionType)
        // The temporary archive is named with the value EncryptUtil derives from the download URL,
        // not with the package name.
        val downloadFileNameMd5 = EncryptUtil.encrypt(downloadUrl)
        val targetFile = File(tmpTargetDir, downloadFileNameMd5)

        GZLMiniAppTrackUtils.reportInfoReady(key.miniAppInfo)

        downloadStartTime = SystemClock.elapsedRealtime()

        downloadTask = DownloadManager.createTask(
            DownloadSpec(
                downloadUrl, tmpTargetDir, downloadFileNameMd5, timeout = 30_000L
            )
        )

        // No listener is attached when the task can't be created, so the state reset and the
        // failure are done here directly.
        if (downloadTask == null) {
            updatePackageState(false, targetFile)
            fail(
                ResourceJobException(
                    MiniAppErrorDescription(10004),
                    "Failed to create download task for MiniAppId: $miniAppId",
                )
            )
            return
        }

        downloadTask?.start(object : DownloadTask.DownloadListener {

            override fun onSuccess(filePath: String) {
                // A cancel requested during the download is honored on completion: the archive is
                // removed and the job ends through cancel instead of being verified.
                if (isCancelRequested) {
                    targetFile.delete()

                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for MiniApp split package: $miniAppId")
                    }
                    cancel()
                    return
                }

                val file = File(filePath)
                // A missing, non-regular or zero-length file counts as a failed download even
                // though the downloader reported success.
                if (!file.exists() || !file.isFile || file.length() == 0L) {
                    updatePackageState(false, file)
                    fail(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            "Downloaded failed for miniapp: $miniAppId, file does not exist or is not a file: $filePath",
                        )
                    )
                    return
                }

                downloadEndTime = SystemClock.elapsedRealtime()

                // Verification and unzip run inside this success callback.
                verifyAndExtract(file)
            }

            // The temp archive is deleted on every timeout callback. timeout == true fails the
            // job, while false ends it through cancel even when no cancel was requested.
            override fun onTimeout(timeout: Boolean) {
                targetFile.delete()

                if (isCancelRequested) {
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for MiniApp split package: $miniAppId")
                    }
                    cancel()
                    return
                }

                if (timeout) {
                    updatePackageState(false, targetFile)
                    fail(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            "Download failed for MiniAppId: $miniAppId, timeout",
                        )
                    )
                } else {
                    cancel()
                }
            }

            // Errors delete the partial archive and fail the job with the exception attached as
            // its cause, unless a cancel was requested.
            override fun onError(error: Exception) {
                targetFile.delete()

                if (isCancelRequested) {
                    if (isLoggable(LogType.D)) {
                        debug("Download canceled for MiniApp split package: $miniAppId")
                    }
                    cancel()
                    return
                }

                updatePackageState(false, targetFile)
                fail(
                    ResourceJobException(
                        MiniAppErrorDescription(10004),
                        "Download failed for MiniAppId: $miniAppId, Error: ${error.message}",
                        error
                    )
                )
            }
        })

        // Logged right after start returns; the download itself continues through the listener
        // callbacks.
        if (isLoggable(LogType.D)) {
            debug("Start extract file ")
        }
    }

    /**
     * Verifies the digital signature of the package and extracts its contents to the target directory.
     * @param compressedFile The downloaded ZIP file
     */
    private fun verifyAndExtract(compressedFile: File) {
        val miniAppInfo = key.miniAppInfo
        val splitPackageInfo = requireNotNull(key.splitPackageInfo)
        val miniAppId = miniAppInfo.miniProgramId

        // The archive is unzipped into the app directory as a whole, not into the split package
        // directory that the artifact points at.
        val appDir = SplitPackageUtils.getAppDirectory(miniAppInfo)

        // The signature check combines the mini app's public key with the split package's own sign
        // and random number.
        val checkInfo = CheckInfo().apply {
            publicKey = miniAppInfo.checkInfoVO.publicKey
            sign = splitPackageInfo.sign
            randomNumber = splitPackageInfo.randomNumber
        }

        val verified = GZLMiniAppDownloader.verifySign(miniAppId, checkInfo, compressedFile.absolutePath)

        if (!verified) {
            if (isLoggable(LogType.E)) {
                errorMessage("Signature verification failed for MiniAppId: $miniAppId, file: ${compressedFile.absolutePath}")
            }
            // Verification failures and unzip failures carry different error codes, 10005 and
            // 10006.
            handleExtractionFailure(compressedFile, 10005)
            return
        }

        // Unzip the file into the app directory, as the single package job does.
        val extractSuccess = GZLFileUtils.unzip(compressedFile.absolutePath, appDir)
        if (extractSuccess) {
            handleExtractionSuccess(compressedFile)
        } else {
            if (isLoggable(LogType.E)) {
                errorMessage("Extraction failed for MiniAppId: $miniAppId, file: ${compressedFile.absolutePath}")
            }
            handleExtractionFailure(compressedFile, 10006)
        }
    }

    /**
     * Handles a failed verification or extraction.
     *
     * @param compressedFile The file to be cleaned up.
     * @param errorDescription The error code for the failure.
     */
    private fun handleExtractionFailure(compressedFile: File, errorDescription: Int) {
        val miniAppInfo = key.miniAppInfo
        // updatePackageState deletes the archive before reportPackageReady is called with its
        // path.
        updatePackageState(false, compressedFile)
        GZLMiniAppTrackUtils.reportPackageReady(miniAppInfo, compressedFile.absolutePath)
        fail(
            ResourceJobException(
                MiniAppErrorDescription(errorDescription),
                "Extraction failed for MiniAppId: ${miniAppInfo.miniProgramId}",
            )
        )
    }

    /**
     * Handles successful extraction and cleanup.
     *
     * @param compressedFile The source archive file.
     */
    private fun handleExtractionSuccess(compressedFile: File) {
        val miniAppInfo = key.miniAppInfo
        val splitPackageInfo = requireNotNull(key.splitPackageInfo)
        // The marker file is written before the state is switched to success and before the
        // artifact is delivered.
        writeDownloadMarker(miniAppInfo, splitPackageInfo)
        // The size has to be read before updatePackageState deletes the archive, because
        // File.length returns 0 for a missing file. Example: a 2048-byte archive is reported as
        // 2.0 KB.
        val compressedSize = compressedFile.length()
        updatePackageState(true, compressedFile)
        GZLMiniAppTrackUtils.reportDownloadSuccess(
            miniAppInfo,
            "",
            compressedSize / 1024.0,
            downloadEndTime - downloadStartTime
        )
        succeed(
            SplitPackageArtifact(
                miniAppInfo,
                splitPackageInfo.name,
                SplitPackageUtils.getSplitPackageDirectory(miniAppInfo, splitPackageInfo)
            )
        )
    }

    /**
     * Updates the state manager for the given package URL.
     *
     * @param success true if the package is downloaded, false otherwise.
     * @param compressedFile The compressed package file.
     */
    private fun updatePackageState(success: Boolean, compressedFile: File) {
        // Throws when the split package info is null; every caller runs only after execute has
        // checked it.
        val url = requireNotNull(key.splitPackageInfo).codeDownloadUrl
        // Listeners get 2 on success or -1 on failure before the stored states change, and the
        // archive is deleted whatever the outcome.
        GZLMiniAppPackageStateManager.notifyListeners(
            url,
            if (success) 2 else -1
        )
        GZLFileUtils.deleteFile(compressedFile)

        // On success downloadState becomes 3 while packageState and the manager state become 2; on
        // failure all three become -1.
        key.originalSubPackageInfo.downloadState =
            if (success) 3 else -1
        key.originalSubPackageInfo.packageState =
            if (success) 2 else -1
        GZLMiniAppPackageStateManager.setState(
            url,
            if (success) 2 else -1
        )
    }

    /**
     * Checks if the device is connected to the network.
     */
    private fun isNetworkAvailable(): Boolean {
        // Returns false when there is no context, no ConnectivityManager or no active network.
        val context = GZLMiniAppUtil.getContext()?.applicationContext
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isAvailable == true
    }

    /**
     * Writes the marker file that flags the split package as downloaded.
     */
    private fun writeDownloadMarker(miniAppInfo: MiniAppInfo, subPackageInfo: SplitPackageInfo) {
        val appDir = SplitPackageUtils.getAppDirectory(miniAppInfo)
        // With props, the marker goes into the package's root folder under the app directory;
        // otherwise it goes directly into the app directory. Example: appDir "/data/app/" and root
        // "pkgA" give "/data/app/pkgA/__SubPackage__Downloaded__".
        val fullDir = subPackageInfo.props?.let { appDir + it.root + File.separator } ?: appDir
        val filePath = fullDir + "__SubPackage__Downloaded__"
        val file = File(filePath)
        ThingFileIOUtils.writeFileFromString(file, "download success")
    }
}
