/*
 * Bridges an asynchronous OkHttp upload into a suspended coroutine, resuming it exactly once per
 * outcome with a success or a failure built from the exception message.
 */
package com.calverex.security.vas.maintenance.viewmodel

import com.calverex.security.vas.base.Resource
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class ImageUploadCallback(private val continuation: CancellableContinuation<Resource<String>>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(Resource.failure(e.message, e.message, null))
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val string = response.body!!.string()
            // A missing result object gives a null id, and a missing key gives an empty string.
            val tmpFileId = JSONObject(string).optJSONObject("result")?.optString("tmp_file_id")
            continuation.resume(Resource.success(tmpFileId))
        } catch (e: Exception) {
            continuation.resume(Resource.failure(e.message, e.message, null))
        }
    }
}
