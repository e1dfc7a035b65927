/*
 * Runs logging work on one background thread: a single LogWorker per process, created through get,
 * starts its own looper and handles messages in order. Callers get an ILog from getFeature. Its
 * send and upload post messages to the handler, which writes events through LogManager or starts
 * an upload. When the looper is ready, the worker installs its upload callback on LogManager and
 * starts watching the upload and remove directories, passing both watchers the handler. Upload
 * results go out to weakly held callers' callbacks, and a success also stores a timestamp in the
 * default shared preferences.
 */
package com.tuya.offlinelog.core.worker

import android.annotation.SuppressLint
import android.content.Context
import android.os.FileObserver
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.preference.PreferenceManager
import android.support.annotation.Keep
import com.tuya.offlinelog.api.UploadCallback
import com.tuya.offlinelog.core.Event
import com.tuya.offlinelog.core.manager.LogManager
import unnamed.RemoveFileObserver
import unnamed.UploadFileObserver
import java.lang.ref.WeakReference
import java.util.LinkedList

@SuppressLint("TuyaThreadUsage")
@Keep
class LogWorker private constructor(private val context: Context) : HandlerThread("LogWorker") {

    private lateinit var handler: Handler
    private var log: ILog? = null
    /**
     * Set by login and logout, and read on the worker thread when doUpload passes it to
     * LogManager.
     */
    private var login = false
    private lateinit var uploadFileObserver: FileObserver
    private lateinit var removeFileObserver: FileObserver

    companion object {

        /**
         * Appended after every event so that entries stay apart in the log text.
         */
        private const val SEPARATOR = "\n=========================="

        /**
         * Shared preferences key for the time, in milliseconds, of the last successful upload.
         */
        @Keep
        const val lastUploadLogFilesTimeMills =
            "last_upload_log_files_time_millis"

        @SuppressLint("StaticFieldLeak")
        private var sInstance: LogWorker? = null

        @Keep
        fun get(context: Context): LogWorker {
            sInstance?.let {
                return it
            }

            synchronized(LogWorker::class.java) {
                sInstance?.let {
                    return it
                }

                val worker = LogWorker(context)
                sInstance = worker

                return worker
            }
        }
    }

    inner class WorkerLog : ILog {

        override fun login() {
            login = true
        }

        override fun logout() {
            login = false
        }

        override fun send(event: Event) {
            // Message what 1 carries the event as obj, and the worker thread writes events in the
            // order they are posted.
            handler.sendMessage(Message.obtain(handler, 1, event))
        }

        override fun upload(callback: UploadCallback?) {
            callback?.let {
                // Registered before the message is posted, so this caller hears the result of the
                // upload it starts; it is held weakly, so a callback that has been collected is
                // skipped.
                callbacks.add(WeakReference(it))
            }
            handler.sendMessage(Message.obtain(handler, 2))
        }

    }

    @SuppressLint("HandlerLeak")
    inner class MessageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // 1: write event, 2: upload, 3: remove logs, 4: upload directly
            when (msg.what) {
                1 -> {
                    msg.obj?.let {
                        // An obj that is not an Event is ignored.
                        if (it is Event) {
                            log(it)
                        }
                    }
                }
                2 -> {
                    upload()
                }
                3 -> {
                    removeLogs()
                }
                4 -> {
                    doUpload()
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    init {
        try {
            // Starting here makes the worker thread run onLooperPrepared; an
            // IllegalThreadStateException from start is swallowed.
            start()
        } catch (e: IllegalThreadStateException) {
        }
    }

    private fun doUpload() {
        LogManager.doUpload(context, login)
    }

    private fun log(event: Event) {
        LogManager.log("$event$SEPARATOR")
    }

    private fun removeLogs() {
        LogManager.doDelete()
    }

    private fun upload() {
        val res = LogManager.upload()
        // When LogManager.upload returns false, doUpload runs at once with the current login flag.
        if (!res) doUpload()
    }

    private val uploadCallback = object : UploadCallback {

        override fun onFailed(errorCode: String?, errorMsg: String?) {
            callbacks.forEach {
                it.get()?.onFailed(errorCode, errorMsg)
            }
        }

        override fun onSuccess() {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong(lastUploadLogFilesTimeMills, System.currentTimeMillis()).apply()
            callbacks.forEach {
                it.get()?.onSuccess()
            }
        }
    }

    private val callbacks = LinkedList<WeakReference<UploadCallback>>()

    @Keep
    interface ILog {
        fun login()
        fun logout()

        fun send(event: Event)
        fun upload(callback: UploadCallback?)
    }

    /**
     * HandlerThread.getLooper blocks until the looper exists, so the handler built here is usable
     * on return, and its messages go to the same queue as the one from onLooperPrepared.
     */
    fun getFeature(): ILog {
        if (log == null) {
            synchronized(this) {
                if (log == null) {
                    handler = MessageHandler(looper)
                    log = WorkerLog()
                }
            }
        }
        // Set inside the synchronized block above, so it is non-null here.
        return log!!
    }

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        handler = MessageHandler(looper)
        // From here on, LogManager reports upload outcomes to the fan-out in uploadCallback.
        LogManager.uploadCallback = uploadCallback
        // Both watchers get the handler so that they can post work onto this thread.
        uploadFileObserver = UploadFileObserver(LogManager.getUploadLogDir(), handler)
        removeFileObserver = RemoveFileObserver(LogManager.getRemoveLogDir(), handler)
        uploadFileObserver.startWatching()
        removeFileObserver.startWatching()
    }
}
