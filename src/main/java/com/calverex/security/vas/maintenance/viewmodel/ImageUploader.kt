/*
 * Uploads one local image in four sequential steps: compress it on the IO dispatcher, request an
 * upload token, post the compressed file as a multipart form to the token's URL, and confirm the
 * returned temporary file id against the token's subject id. Each callback-based step is wrapped
 * in suspendCancellableCoroutine, so upload reads as straight-line code inside one launched
 * coroutine. A failed step, an empty result or any non-cancellation exception ends in onFail with
 * the original path. Only a confirmed non-empty id reaches onSuccess.
 */
package com.calverex.security.vas.maintenance.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.Status
import com.calverex.security.vas.base.compressor.Compressor
import com.calverex.security.quick_device.util.EndlessMainScope
import com.calverex.security.vas.maintenance.repository.ImageBusiness
import com.calverex.security.vas.maintenance.repository.bean.ImageTokenBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.stencil.utils.StorageUtil
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class ImageUploader(val context: Context) : CoroutineScope {
    /**
     * Every upload launched by this instance runs in this one scope, so cancel() affects all of
     * them at once.
     */
    private val scope = EndlessMainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Created on first use, then reused for both token and confirm requests.
     */
    private val uploadImageBusiness: ImageBusiness by lazy {
        ImageBusiness()
    }

    interface OnImageUploaderListener {
        fun onSuccess(path: String, result: String)
        fun onFail(path: String, errorCode: String = "", errorMsg: String = "")
    }

    /**
     * Cancels the scope's whole context, including every coroutine started by upload.
     */
    fun cancel() {
        cancel(null)
    }

    fun upload(originPath: String, listener: OnImageUploaderListener) {
        launch {
            try {
                val tmpImage = getCompressorImg(originPath)
                // A null or empty compressor result stops here, before any network request.
                if (TextUtils.isEmpty(tmpImage)) {
                    listener.onFail(originPath)
                    return@launch
                }
                val response = getToken()
                if (response.status != Status.SUCCESS) {
                    listener.onFail(originPath)
                    return@launch
                }
                val tokenData = response.data
                // If the token request succeeded with a null bean, the non-null assertion throws,
                // and the generic catch below turns that into onFail.
                val uploadResponse = uploadImg(tokenData!!.uploadUrl, tmpImage!!, tokenData.token)
                // A failed upload leaves data null, which becomes an empty string and is rejected
                // just below.
                val tmpFileId = uploadResponse.data ?: ""
                if (TextUtils.isEmpty(tmpFileId)) {
                    listener.onFail(originPath)
                    return@launch
                }
                val confirmResponse = uploadConfirm(tokenData.subjectId, tmpFileId)
                confirmResponse.handle({ code, msg -> listener.onFail(originPath) }) { subId ->
                    if (!TextUtils.isEmpty(subId)) {
                        listener.onSuccess(originPath, subId!!)
                        // The compressed copy is removed only on success; every failure path
                        // leaves it on disk.
                        deleteFile(tmpImage)
                    } else {
                        listener.onFail(originPath)
                    }
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so it propagates instead of being reported through
                // onFail by the catch that follows.
                throw e
            } catch (e: Exception) {
                listener.onFail(originPath)
            }
        }
    }

    private suspend fun getCompressorImg(originPath: String): String? = withContext(Dispatchers.IO) {
        // Compressed output is written to a tempPic folder under the app storage path, and its
        // path is returned.
        Compressor.with(context).setDestination(StorageUtil.getStoragePath() + "tempPic" + File.separator).load(Uri.parse(originPath)).compress()
    }

    private fun deleteFile(path: String?) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Null error code or message from the business layer becomes an empty string in the error
     * resource.
     */
    private suspend fun getToken(): Resource<ImageTokenBean> =
            suspendCancellableCoroutine {
                uploadImageBusiness.requestUploadToken(object : Business.ResultListener<ImageTokenBean> {
                    override fun onFailure(bizResult: BusinessResponse, p1: ImageTokenBean?, errorMsg: String?) {
                        val code = bizResult.errorCode ?: ""
                        val msg = bizResult.errorMsg ?: ""
                        it.resume(Resource.error(code, msg))
                    }

                    override fun onSuccess(bizResult: BusinessResponse?, bean: ImageTokenBean?, errorMsg: String?) {
                        it.resume(Resource.success(bean))
                    }

                })
            }

    private suspend fun uploadConfirm(subjectId: String, tmpFileId: String): Resource<String> =
            suspendCancellableCoroutine {
                uploadImageBusiness.confirmUpload(
                        subjectId,
                        tmpFileId,
                        object : Business.ResultListener<String> {
                            override fun onFailure(bizResult: BusinessResponse, p1: String?, errorMsg: String?) {
                                val code = bizResult.errorCode ?: ""
                                val msg = bizResult.errorMsg ?: ""
                                it.resume(Resource.error(code, msg))
                            }

                            override fun onSuccess(p0: BusinessResponse?, subId: String?, errorMsg: String?) {
                                // A null confirmed id is turned into an empty string, which upload
                                // treats as failure.
                                it.resume(Resource.success(subId ?: ""))
                            }

                        }
                )
            }

    @SuppressLint("JavaChineseString")
    private suspend fun uploadImg(
            uploadImageUrl: String,
            imagePath: String,
            token: String
    ): Resource<String> = withContext(Dispatchers.IO) {
        // The continuation is handed to ImageUploadCallback, which resumes it from OkHttp's
        // callback thread once the response is parsed or the call fails.
        suspendCancellableCoroutine<Resource<String>> { continuation ->
            val file = File(imagePath)
            val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", token)
                    .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                    .build()
            val request = Request.Builder().url(uploadImageUrl).post(body).build()
            // A fresh OkHttpClient is built for every upload rather than shared between calls.
            OkHttpClient().newCall(request).enqueue(ImageUploadCallback(continuation))
        }
    }
}
