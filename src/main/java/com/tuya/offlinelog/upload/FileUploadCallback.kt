package com.tuya.offlinelog.upload

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Turns OkHttp's Callback into IDataCallback and reports the file and name with each outcome. Any
 * response that arrives counts as success.
 */
class FileUploadCallback(
    private val callback: IDataCallback<File, String>?,
    private val file: File,
    private val name: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // The exception message is passed as both the error code and the error message.
        callback?.onFailed(file, name, e.message, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response after the callback returns.
        response.use {
            callback?.onSuccess(file, name)
        }
    }
}
