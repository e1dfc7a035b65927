package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.tuya.smart.file.uploader.bean.FileUploadResult
import java.io.File

/**
 * Uploads a recorded audio file for a camera: the file goes to the cloud's storage (the common file
 * uploader, as "audio" of the request's business code), then it is added to the device's audio list
 * under that code with its name (API name chosen here, beside the list's update and delete calls,
 * thing.m.audio.by.code.id.update/delete). The progress is 0 when the upload starts and 1 once the
 * file is stored; the result (on the main thread) carries the stored file's address and the added
 * audio's id, or the failure.
 */
class AudioUploadHelper(private val context: Context) {
    private val main = Handler(Looper.getMainLooper())
    private val uploaders = mutableListOf<BaseFileUploader>()
    private val business = Business()

    class Request(val file: File, val devId: String, val code: String, val name: String)

    class AudioUploadData(
        val isSuccess: Boolean,
        val url: String?,
        val id: Int,
        val errMsg: String?,
        val errCode: Int
    ) {
        override fun toString() = "AudioUploadData(success=$isSuccess, url=$url, id=$id, errMsg=$errMsg, errCode=$errCode)"
    }

    fun upload(request: Request, progress: (Float) -> Unit, result: (AudioUploadData) -> Unit) {
        val uploader = object : BaseFileUploader(request.code, request.file) {
            override fun getContentType() = "audio"
        }
        synchronized(uploaders) { uploaders.add(uploader) }
        progress(0f)
        uploader.startUpload(object : IThingResultCallback<FileUploadResult> {
            override fun onSuccess(stored: FileUploadResult) {
                synchronized(uploaders) { uploaders.remove(uploader) }
                main.post {
                    progress(1f)
                    addToDevice(request, stored, result)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                synchronized(uploaders) { uploaders.remove(uploader) }
                main.post { result(AudioUploadData(false, null, 0, errorMessage, errorCode?.toIntOrNull() ?: -1)) }
            }
        })
    }

    private fun addToDevice(request: Request, stored: FileUploadResult, result: (AudioUploadData) -> Unit) {
        val params = ApiParams(API_AUDIO_ADD, "1.0")
        params.putPostData("devId", request.devId)
        params.putPostData("bizCode", request.code)
        params.putPostData("name", request.name)
        params.putPostData("fileId", stored.fileId)
        params.putPostData("bizUrl", stored.bizUrl)
        params.setSessionRequire(true)
        business.asyncRequest(params, Any::class.java, object : Business.ResultListener<Any> {
            override fun onSuccess(response: com.calverex.smart.android.network.http.BusinessResponse?, answer: Any?, apiName: String?) {
                val id = when (answer) {
                    is Number -> answer.toInt()
                    is JSONObject -> answer.getIntValue("id")
                    else -> 0
                }
                result(AudioUploadData(true, stored.publicUrl, id, null, 0))
            }

            override fun onFailure(response: com.calverex.smart.android.network.http.BusinessResponse?, answer: Any?, apiName: String?) {
                result(AudioUploadData(false, stored.publicUrl, 0, response?.errorMsg, response?.errorCode?.toIntOrNull() ?: -1))
            }
        })
    }

    /** Uploads still running are cancelled: their results are not told. */
    fun release() {
        synchronized(uploaders) {
            for (uploader in uploaders) {
                uploader.cancel()
            }
            uploaders.clear()
        }
        business.onDestroy()
    }

    private companion object {
        const val API_AUDIO_ADD = "thing.m.audio.by.code.add"
    }
}
