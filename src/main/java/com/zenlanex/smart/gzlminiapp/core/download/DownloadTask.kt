/*
 * Runs one asynchronous file download described by a DownloadSpec and reports at most one result
 * to a DownloadListener. start marks the task as started, then builds and starts an
 * AsyncDownloader. The AsyncDownloader passes the URL and destination to ThingFileDownloader,
 * using the spec's executor or the manager's shared one. If the spec has a positive timeout, a
 * delayed message on the main looper cancels the download and reports onTimeout. Success, error
 * and timeout all compete for one finished flag, so the first one to arrive is delivered and the
 * others are dropped.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader
import java.util.concurrent.atomic.AtomicBoolean

class DownloadTask(
    private val downloadSpec: DownloadSpec,
    private val downloadManager: DownloadManager
) : Loggable by Tag("DownloadTask") {

    @Volatile
    private var downloader: InternalDownloader? = null

    private val started = AtomicBoolean(false)

    fun start(listener: DownloadListener) {
        // A second call throws IllegalStateException, so each DownloadTask can be started only
        // once.
        check(started.compareAndSet(false, true)) { "Download task for ${downloadSpec.url} has already been started." }
        if (isLoggable(LogType.I)) {
            info("Start downloading(async) -> ${downloadSpec.url}")
        }
        if (isLoggable(LogType.D)) {
            debug("Destination file: ${downloadSpec.destPath}")
        }
        AsyncDownloader(downloadSpec, listener).also {
            it.start()
        }.also {
            downloader = it
        }
    }

    private inner class AsyncDownloader(
        private val downloadSpec: DownloadSpec,
        private val listener: DownloadListener
    ) : Downloader.OnDownloaderListener, InternalDownloader, Handler.Callback {

        @Volatile
        private var task: ThingFileDownloader.DownloadTask? = null

        /**
         * It is created on first use and bound to the main looper, so timeout checks and onTimeout
         * run on the main thread.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper(), this) }

        /**
         * Only the first of success, error or timeout flips this flag, and only that one reaches
         * the listener.
         */
        private val finished = AtomicBoolean(false)

        /**
         * Sets finished, so a later error or finish callback does not reach the listener after a
         * timeout.
         */
        private fun onTimeout() {
            if (!finished.compareAndSet(false, true)) {
                return
            }
            if (isLoggable(LogType.E)) {
                errorMessage("Download timeout -> ${downloadSpec.url}")
            }
            mainHandler.removeMessages(MSG_TIMEOUT_CHECK)
            listener.onTimeout(true)
        }

        private fun checkTimeout() {
            // If the task was never built, nothing is cancelled and no result is reported; the
            // warning is the only trace.
            task?.apply {
                // cancel() is applied to the active download task before the timeout is reported.
                cancel()
                onTimeout()
            } ?: run {
                if (isLoggable(LogType.W)) {
                    warn("Cannot timeout, task is not started: ${downloadSpec.url}")
                }
            }
        }

        fun start() {
            val context = downloadManager.context
            // An executor supplied in the spec takes priority over the manager's shared IO
            // executor.
            val executor = downloadSpec.executorService ?: downloadManager.downloadExecutor
            // The field is assigned only after build and start return, so a timeout check cannot
            // see the task before then.
            task = ThingFileDownloader.newBuilder(context, executor)
                .setUrl(downloadSpec.url)
                .setDestination(downloadSpec.destDir, downloadSpec.fileName)
                .setResume(downloadSpec.overwrite)
                .setOverwrite(false)
                .setListener(this)
                .build().apply {
                    start()
                }
            // A timeout of 0 or less disables the timer. With 5000, the check fires about 5 s
            // after start unless a result removes it first.
            if (downloadSpec.timeout > 0) {
                mainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_CHECK, downloadSpec.timeout)
            }
        }

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_TIMEOUT_CHECK -> {
                    checkTimeout()
                }
            }
            return true
        }

        override fun onDownloadProgress(process: Int) {
            // ignore
        }

        override fun onDownloadError(errorCode: Int, msg: String?) {
            if (finished.compareAndSet(false, true)) {
                if (isLoggable(LogType.E)) {
                    errorMessage("Download error -> ${downloadSpec.url}")
                }
                // Removing the pending check stops it from later cancelling a download that has
                // already failed.
                mainHandler.removeMessages(MSG_TIMEOUT_CHECK)
                // The code and message are joined into one text, for example "Download error: msg
                // (code: 3)".
                listener.onError(DownloadException("Download error: $msg (code: $errorCode)"))
            }
        }

        override fun onDownloadFinish(apkPath: String?) {
            if (finished.compareAndSet(false, true)) {
                if (isLoggable(LogType.I)) {
                    info("Download success -> ${downloadSpec.url}")
                }
                mainHandler.removeMessages(MSG_TIMEOUT_CHECK)
                // A null path reaches the listener as an empty string.
                listener.onSuccess(apkPath ?: "")
            }
        }
    }

    /**
     * Gets at most one call per download; the finished flag decides which one.
     */
    interface DownloadListener {
        /**
         * 下载成功
         */
        fun onSuccess(filePath: String)

        /**
         * 超时
         */
        fun onTimeout(timeout: Boolean)

        /**
         * 错误
         */
        fun onError(error: Exception)
    }

    interface InternalDownloader

    /**
     * Cancels a download that runs on its own thread when a timeout message arrives: it marks the
     * download cancelled and interrupts that thread.
     */
    inner class SyncDownloader : InternalDownloader, Handler.Callback {
        @Volatile
        private var thread: Thread? = null

        @Volatile
        private var cancelled = false

        private var completed = false

        private val mainHandler by lazy { Handler(Looper.getMainLooper(), this) }

        private fun requestCancel() {
            cancelled = true
            cancel()
        }

        fun cancel() {
            // Throws IllegalArgumentException if no thread is recorded. Otherwise it reads
            // completed under this downloader's lock and interrupts the thread only if completed
            // is false.
            requireNotNull(thread) { "Cannot cancel download: not started" }.run {
                synchronized(this@SyncDownloader) {
                    if (!completed) {
                        interrupt()
                    }
                }
            }
        }

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_TIMEOUT_CHECK -> {
                    requestCancel()
                }
            }
            return true
        }
    }

    companion object {
        /**
         * The message what value that both downloaders use for their delayed timeout check.
         */
        private const val MSG_TIMEOUT_CHECK = 10001
    }
}
