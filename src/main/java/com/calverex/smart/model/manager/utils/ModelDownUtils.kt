/*
 * Downloads files over HTTP with OkHttp into a local path and merges concurrent requests for the
 * same uri into one network call, whose outcome goes to every waiting callback. download registers
 * the callback and enqueues the call under the object lock. The OkHttp callback thread writes the
 * body to a .tmp file and renames it into place. Progress and final results are posted to the main
 * thread, where dispatchResult removes the uri's call and callback list under the same lock, so
 * each callback gets one outcome. cancel removes those entries first and reports the cancel
 * itself.
 */
package com.calverex.smart.model.manager.utils

import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.model.manager.api.bean.ModelCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ModelDownUtils {

    /**
     * Keyed by uri; each entry exists from enqueue until dispatchResult or cancel removes it, and its
     * presence is what makes a repeat download join the running one.
     */
    private val activeCalls = ConcurrentHashMap<String, Call>()
    /**
     * Waiting callbacks per uri; a uri can have an active call but no entry here when every caller
     * passed a null callback.
     */
    private val callbacks = ConcurrentHashMap<String, MutableList<IThingResultCallback<String?>>>()

    /**
     * Built from the shared FenriRaNetWork client, with 60-second connect, read and write
     * timeouts.
     */
    private val client: OkHttpClient = FenriRaNetWork.getOkHttpClient()
        .newBuilder()
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * 取消下载
     */
    @JvmStatic
    fun cancel(uri: String) {
        // Removal runs under the lock shared with download and dispatchResult, so a callback list
        // is claimed by only one of cancel or dispatchResult.
        val cbList = synchronized(this) {
            activeCalls.remove(uri)?.cancel()
            callbacks.remove(uri)
        }

        // Callbacks are told of the cancel straight away, without waiting for the call's own
        // failure; that later failure of the cancelled call is ignored.
        if (cbList != null) {
            ThreadEnv.main().execute {
                for (cb in cbList) {
                    cb.onError("-99", "Download canceled by user")
                }
            }
        }
    }

    /**
     * 取消所有下载
     */
    @JvmStatic
    fun cancelAll() {
        // cancel removes each entry itself; the maps are cleared here as well.
        for (uri in activeCalls.keys) {
            cancel(uri)
        }
        activeCalls.clear()
        callbacks.clear()
    }

    private fun handleResponse(call: Call, response: Response, uri: String, dstPath: String) {
        if (!response.isSuccessful) {
            L.e(
                "AiModelManagerServiceImpl",
                "Download failed with code: " + response.code
                        + ", message: " + response.message
            )
            // The HTTP status code, such as 404, becomes the error code passed to every waiting
            // callback.
            notifyResult(uri, false, null, response.message, response.code.toString())
            response.close()
            return
        }

        val dstFile = File(dstPath)
        // Writing to a sibling .tmp file means dstPath appears only after the rename, so the
        // existence check in download does not see a half-written file.
        val tempFile = File("$dstPath.tmp")

        try {
            //服务器会通过 Content-Length 头部告诉客户端返回数据的总长度
            //根据这个长度计算进度
            val body =
                response.body
            if (body != null) {
                val totalBytes = body.contentLength()
                body.byteStream().use { `is` ->
                    FileOutputStream(tempFile).use { fos ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        var downloadedBytes: Long = 0
                        var lastReportedProgress = -1
                        while ((`is`.read(buffer).also { bytesRead = it }) != -1) {
                            fos.write(buffer, 0, bytesRead)
                            downloadedBytes += bytesRead.toLong()

                            if (totalBytes > 0) {
                                // Example: with totalBytes 10000, the first 4096-byte read gives
                                // 409600 / 10000 = 40, so 40 is reported. An unknown length (-1)
                                // or zero skips progress entirely.
                                val currentProgress = (downloadedBytes * 100 / totalBytes).toInt()
                                if (currentProgress > lastReportedProgress) {
                                    notifyProgress(uri, currentProgress)
                                    lastReportedProgress = currentProgress
                                }
                            }
                        }
                        fos.flush()
                    }
                }
            } else {
                notifyResult(uri, false, null, "Response body is null", "-2")
                return
            }

            // renameTo returns false instead of throwing, so a failed rename is reported as -4 and
            // the temp file is removed.
            if (tempFile.renameTo(dstFile)) {
                L.i("AiModelManagerServiceImpl", "File downloaded and renamed successfully: $dstPath")
                notifyResult(uri, true, dstPath, null, null)           // 成功
            } else {
                L.e("AiModelManagerServiceImpl", "Failed to rename temp file to $dstPath")
                tempFile.delete()
                notifyResult(uri, false, null, "Failed to rename temp file", "-4")     // 重命名失败
            }
        } catch (e: IOException) {
            L.e("AiModelManagerServiceImpl", "Error saving file: " + e.message, e)
            tempFile.delete()
            // A call cancelled mid-body was already reported by cancel, like onFailure below.
            if (!call.isCanceled()) {
                notifyResult(uri, false, null, e.message ?: "IO Exception", "-3")            // IO异常
            }
        }
    }

    private fun notifyResult(uri: String, isSuccess: Boolean, data: String?, errorMsg: String?, errorCode: String?) {
        // The message and code swap places here to match dispatchResult's parameter order.
        ThreadEnv.main().execute { dispatchResult(uri, isSuccess, data, errorCode, errorMsg) }
    }

    private fun dispatchResult(uri: String, isSuccess: Boolean, data: String?, errorCode: String?, errorMsg: String?) {
        val filePath = File(uri).name
        // 清理该 url 相关资源
        val cbList = synchronized(this) {
            activeCalls.remove(uri)
            callbacks.remove(uri)
        }
        // A null list means cancel already took the callbacks or no caller registered one, so
        // nothing is notified.
        if (cbList != null) {
            if (isSuccess && data != null) {
                for (cb in cbList) {
                    cb.onSuccess(data)
                }
            } else {
                for (cb in cbList) {
                    // A missing code or message falls back to -1 and "Unknown error".
                    cb.onError(errorCode ?: "-1", errorMsg ?: "Unknown error")
                }
            }
        }

        L.i(
            "AiModelManagerServiceImpl",
            "Callbacks and call cleared for File Name: $filePath"
        )
    }

    /**
     * 通知下载进度
     *
     * @param progress 下载进度
     */
    private fun notifyProgress(uri: String, progress: Int) {
        ThreadEnv.main().execute { dispatchProgress(progress, uri) }
    }

    private fun dispatchProgress(progress: Int, uri: String) {
        L.i("AiModelManagerServiceImpl", "Download progress: $progress%")
        // A copy is taken under the lock so the callbacks run outside it while download may add
        // entries on another thread.
        val cbList = synchronized(this) { callbacks[uri]?.toList() }
        if (cbList != null) {
            // 注意：这里不能调用 cb.onSuccess()，进度只通过 ModelCallback.onProgress 回调
            for (cb in cbList) {
                // Only ModelCallback implementations get progress; plain IThingResultCallback
                // instances see just the final outcome.
                if (cb is ModelCallback) {
                    (cb as ModelCallback).onProgress(uri, progress)
                }
            }
        }
    }

    /**
     * 下载文件
     * 支持同一个 url 重复调用
     *
     * @param uri      下载文件的地址
     * @param dstPath  下载到本地的路径
     * @param callBack 下载完成回调
     */
    @JvmStatic
    @RequiresApi
    fun download(
        uri: String,
        dstPath: String,
        callBack: IThingResultCallback<String?>?
    ) {
        val file = File(dstPath)
        // An existing file counts as already downloaded: the callback runs synchronously on the
        // caller's thread with dstPath, and no request is made, whatever the file holds.
        if (file.isFile && file.exists()) {
            L.i("AiModelManagerServiceImpl", "downloadFile, file has exist, dstPath=$dstPath")
            callBack?.onSuccess(dstPath)
            return
        }

        synchronized(this) {
            // 如果任务已在进行中，追加 callback 等待
            if (activeCalls.containsKey(uri)) {
                L.i(
                    "AiModelManagerServiceImpl",
                    "downloadFile, task is already running, add callback to queue. uri=$uri"
                )
                callBack?.let {
                    callbacks.computeIfAbsent(uri) { k: String? -> ArrayList() }.add(it)
                }
                return
            }

            L.i("AiModelManagerServiceImpl", "downloadFile, start new download. uri=$uri, dstPath=$dstPath")
            callBack?.let {
                callbacks.computeIfAbsent(uri) { k: String? -> ArrayList() }.add(it)
            }

            val request: Request = Request.Builder().url(uri).build()
            val call = client.newCall(request)
            // The call is registered inside the lock before enqueue, so a second download of the
            // same uri finds it and joins instead of starting a duplicate.
            activeCalls[uri] = call

            call.enqueue(object : Callback {
                override fun onFailure(call1: Call, e: IOException) {
                    // A cancelled call was already reported by cancel, so its failure is dropped
                    // here.
                    if (call1.isCanceled()) return
                    L.e(
                        "AiModelManagerServiceImpl",
                        "[" + Thread.currentThread().id + "] download file fail: " + e.message,
                        e
                    )
                    // Network-level failures such as timeouts use error code -1.
                    notifyResult(uri, false, null, e.message ?: "Download failed", "-1")
                }

                override fun onResponse(call1: Call, response: Response) {
                    // Runs on an OkHttp worker thread, so the file writing in handleResponse stays
                    // off the main thread.
                    handleResponse(call1, response, uri, dstPath)
                }
            })
        }
    }
}
