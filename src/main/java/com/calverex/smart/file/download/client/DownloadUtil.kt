package com.calverex.smart.file.download.client

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FileDownloader

/**
 * Downloads a URL into a folder under the given file name, off the caller's thread, and reports to
 * the listener (written from its caller, the translation TTS download; the transfer itself is
 * [FileDownloader]'s).
 */
class DownloadUtil private constructor() {

    interface OnDownloadListener {
        fun onProgress(progress: Int)
        fun onDownloadSuccess(file: File?)
        fun onDownloadFailed(exception: Exception?)
    }

    fun download(url: String, saveDir: String?, fileName: String, listener: OnDownloadListener) {
        CoroutineScope(Dispatchers.IO).launch {
            if (saveDir == null) {
                listener.onDownloadFailed(IllegalArgumentException("no folder to save $fileName"))
                return@launch
            }
            val file = File(saveDir, fileName)
            val done = runCatching {
                FileDownloader.downloadFile(url, file, { listener.onProgress((it * 100).toInt()) }, false)
            }.getOrDefault(false)
            if (done) listener.onDownloadSuccess(file) else listener.onDownloadFailed(null)
        }
    }

    companion object {
        private val shared by lazy { DownloadUtil() }

        @JvmStatic
        fun getInstance(): DownloadUtil = shared
    }
}
