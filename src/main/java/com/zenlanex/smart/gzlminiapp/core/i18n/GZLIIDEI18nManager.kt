/*
 * Downloads a language file from a URL into the mini app's sandbox and saves its text in one of
 * two ways, as mini app strings or as a panel language file, then reports a path or an error
 * message through the caller's callback. A single lazily created instance serves the whole
 * process. Both public update methods go through the private download step. Each wraps the
 * caller's callback: a download error passes straight through, while a finished download leads to
 * reading the file, saving it and checking the result.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.content.Context
import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader
import java.io.File

class GZLIIDEI18nManager private constructor() {
    companion object {
        @Volatile
        private var instance: GZLIIDEI18nManager? = null

        fun getInstance(): GZLIIDEI18nManager {
            // Double-checked locking: the volatile field is read without the lock, the lock is
            // taken only while it is still null, and the second null check stops two racing
            // threads from each building an instance.
            return instance ?: synchronized(this) {
                instance ?: GZLIIDEI18nManager().also { instance = it }
            }
        }
    }

    private fun downloadI18nFile(
        context: Context,
        miniAppId: String,
        langUrl: String,
        isLan: Boolean,
        callback: IGZLResultCallback2<String?>
    ) {
        val fileDownloader = ThingFileDownloader.newBuilder(context)



        // The file is named after the last path segment of the URL. isLan is passed as the
        // overwrite flag, and resume is turned off.
        fileDownloader.setDestination(
            GZLSandboxMiniApp.getInstance().getStringsJsonPath(miniAppId, 100, Uri.parse(langUrl).lastPathSegment)
        ).setOverwrite(isLan).setResume(false).setUrl(langUrl)
            .setListener(object : Downloader.OnDownloaderListener {
                // The downloaded path is forwarded unchecked and may be null or empty; both
                // callers check it before using it.
                override fun onDownloadFinish(apkPath: String?) {
                    callback.onSuccess(apkPath)
                }

                // Only the message reaches the caller; the numeric error code is dropped.
                override fun onDownloadError(errorCode: Int, errorMsg: String?) {
                    callback.onError(errorMsg)
                }

                // Progress is ignored, so the caller hears only one final success or error.
                override fun onDownloadProgress(progress: Int) {}
            }).start()
    }

    fun updateMiniAppI18n(
        context: Context,
        miniAppId: String,
        extraId: String,
        langUrl: String,
        isLan: Boolean,
        langKey: String,
        callback: IGZLResultCallback2<String?>
    ) {
        downloadI18nFile(context, miniAppId, langUrl, isLan, object : IGZLResultCallback2<String?> {
            override fun onError(result: String?) {
                callback.onError(result)
            }

            override fun onSuccess(destPath: String?) {
                // File needs a non-null path, and an empty path names no downloaded file, so both
                // cases end the flow as errors.
                if (destPath.isNullOrEmpty()) {
                    callback.onError("dest path is null or empty")
                    return
                }
                // The whole downloaded file is read into memory. It is saved as MINIAPP content
                // with no panel product id or locale, under the current environment's host.
                val result = GZLMiniAppI18n.saveLangFile(
                    type = ResourceDownloadType.MINIAPP,
                    miniAppId = miniAppId,
                    panelProductId = null,
                    content = File(destPath).readText(),
                    host = GZLWrapper.getEnvHost(context),
                    locale = null
                )
                // A save counts as failed if its success flag is false or if it returns no data.
                // On success, result.data goes to the caller in place of the download path.
                if (!result.isSuccess || result.data.isNullOrEmpty()) {
                    callback.onError("saveLangFile failed")
                    return
                }
                callback.onSuccess(result.data)
            }
        })
    }

    fun updatePanelI18n(
        context: Context,
        miniAppId: String,
        extraId: String,
        productId: String,
        timestamp: Long,
        langUrl: String,
        isLan: Boolean,
        langKey: String,
        callback: IGZLResultCallback2<String?>
    ) {
        downloadI18nFile(context, miniAppId, langUrl, isLan, object : IGZLResultCallback2<String?> {
            override fun onError(result: String?) {
                callback.onError(result)
            }

            override fun onSuccess(destPath: String?) {
                if (destPath.isNullOrEmpty()) {
                    callback.onError("dest path is null or empty")
                    return
                }
                // The panel variant also uses productId, timestamp, extraId and langKey. Only a
                // non-empty returned path counts as success.
                val langFilePath = GZLPanelI18n.writeLangFile(
                    miniAppId, productId,
                    timestamp, File(destPath).readText(), extraId, langKey
                )
                if (langFilePath.isNullOrEmpty()) {
                    callback.onError("saveLangFile failed")
                    return
                }
                callback.onSuccess(langFilePath)
            }
        })
    }
}
