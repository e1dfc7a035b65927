/*
 * Sends the file as a raw octet-stream PUT body, adds each given header and runs the request with
 * the shared OkHttp client on a new thread, so complete is called on that worker thread. The
 * running Call is kept in a volatile field so that cancelFileUpload can stop it from another
 * thread.
 */
package com.calverex.smart.ipc.panel.api.base.utils

import android.content.Context
import com.calverex.smart.android.network.FenriRaNetWork
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * Puts a file to a signed upload URL (with the sign's headers) off the main thread and tells
 * whether it arrived; a cancelled upload is told as cancelled.
 */
class UploadFileHelper(private val context: Context) {

    class FileUploadData(val isSuccess: Boolean, val isCanceled: Boolean)

    @Volatile
    private var call: Call? = null

    fun fileUpload(
        url: String?, file: File, secretKey: String?, headers: Map<String, String>?,
        progress: (Float) -> Unit, complete: (FileUploadData) -> Unit
    ) {
        // Bad input is reported as failed and not cancelled, at once, on the caller's thread.
        if (url.isNullOrEmpty() || !file.isFile) {
            complete(FileUploadData(false, false))
            return
        }
        val request = Request.Builder().url(url)
            .put(file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        headers?.forEach { (name, value) -> request.header(name, value) }
        val upload = FenriRaNetWork.getOkHttpClient().newCall(request.build())
        // Only the latest call is kept, so a second upload replaces the first as the target of
        // cancelFileUpload.
        call = upload
        Thread({
            val result = try {
                upload.execute().use { response -> FileUploadData(response.isSuccessful, false) }
            } catch (e: IOException) {
                // Cancelling makes execute throw IOException, and isCanceled tells that case apart
                // from a network failure.
                FileUploadData(false, upload.isCanceled())
            }
            if (result.isSuccess) progress(1f)
            complete(result)
        }, "file-upload").start()
    }

    fun cancelFileUpload() {
        call?.cancel()
        call = null
    }
}
