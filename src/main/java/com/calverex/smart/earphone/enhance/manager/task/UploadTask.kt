/*
 * Uploads one audio recording and then starts its transcription through three chained asynchronous
 * steps. upload stores the request data in fields, requestStorageConfig asks the business layer
 * for a storage target, and uploadFile sends the file there with an HTTP PUT through the shared
 * OkHttp client. On a 2xx status, transcription(objectKey, ...) submits the stored parameters with
 * the uploaded object key. Any failure stops the chain and is reported to the IResultCallback, and
 * in some branches also to the speech event listener via onDeviceError. The callbacks read the
 * fields that upload sets, so one instance serves one upload at a time.
 */
package com.calverex.smart.earphone.enhance.manager.task

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.earphone.enhance.api.bean.request.TranscribeParam
import com.calverex.smart.earphone.enhance.business.EarphoneBusiness
import com.calverex.smart.earphone.enhance.business.bean.Config
import com.calverex.smart.earphone.enhance.manager.task.upload.UploadProgressListener
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getSpeechEvent
import com.calverex.smart.sdk.api.IResultCallback
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import unnamed.ProgressRequestBody

class UploadTask {
    /**
     * Created on first use and then reused for every call made through this instance.
     */
    private val earphoneBusiness: EarphoneBusiness by lazy {
        EarphoneBusiness();
    }

    /**
     * These are set only by upload and read later from the asynchronous callbacks, so reading any
     * of them before upload has run throws UninitializedPropertyAccessException.
     */
    private lateinit var param: TranscribeParam;
    private lateinit var name: String;
    private lateinit var suffix: String;
    private lateinit var bizType: String;
    private lateinit var path: String;
    /**
     * Receives param.key once a non-null storage config arrives, before the file itself is sent.
     */
    private lateinit var getConfigCallBack: ((String) -> Unit)

    /**
     * First network step: a null devId is sent as an empty string, and only a non-null config
     * moves on to uploadFile.
     */
    private fun requestStorageConfig(callBack: IResultCallback, uploadProgressListener: UploadProgressListener?) {
        Logger.d("Business", "devId:${param.devId}, name:$name, suffix:$suffix, bizTyp:$bizType, enableSpeaker:${param.enableSpeaker}")
        earphoneBusiness.getStorageConfig(param.devId ?: "", name, suffix, bizType, param.enableSpeaker, object : Business.ResultListener<Config> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                t: Config?,
                bizErrorMessage: String?
            ) {
                // The listener gets the server's code and message, falling back to "-1" and a
                // fixed text when the response or its fields are null.
                getSpeechEvent()?.onDeviceError(
                    param.devId ?: "",
                    bizResponse?.errorCode ?: "-1",
                    bizResponse?.errorMsg ?:"getStorageConfig failed"
                )

                Logger.e("earphone_enhance_UploadTask", "getStorageConfig ${bizResponse?.errorMsg}")
                // In this branch the caller always sees the fixed code "10001", whatever the
                // server returned.
                callBack.onError("10001", "get storage config fail")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                config: Config?,
                bizErrorMessage: String?
            ) {
                Logger.d("earphone_enhance_UploadTask", "getStorageConfig ${bizResponse?.isSuccess()} config:$config ---")
                val url = config?.url
                val key = config?.key
                val header = config?.headers?.Authorization
                // The authorization value is masked so the token never reaches the log
                Logger.d("earphone_enhance_UploadTask", "url: $url key:$key header:${header?.let { "***" }}")
                if (config != null) {
                    // This runs before uploadFile, so the caller learns the key even if the file
                    // upload fails afterwards.
                    getConfigCallBack.invoke(
                        param.key ?: ""
                    )
                    uploadFile(config, callBack,uploadProgressListener)
                } else {
                    // A null config is reported to the caller only; no device error is raised
                    // here.
                    callBack.onError("10001", "get storage config null")
                    Logger.e("earphone_enhance_UploadTask", "get storage config null")
                }
            }

        })
    }

    /**
     * Starts transcription directly for the given parameters, without any upload and without
     * touching the stored fields, so it also works on a fresh instance.
     */
    fun transcription(
        params: TranscribeParam,
        callBack: IResultCallback,
    ) {
        earphoneBusiness.startTranscription(params, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                bizErrorMessage: String?
            ) {
                // The server's error code and message are passed through unchanged and may be
                // null.
                callBack.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                Logger.e("earphone_enhance_UploadTask", "Failed to start transcription")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                bizErrorMessage: String?
            ) {
                callBack.onSuccess()
                Logger.d("earphone_enhance_UploadTask", "start transcription success")
            }

        })
    }

    /**
     * Called after a successful upload; it writes the object key into the TranscribeParam object
     * that was given to upload, so upload must have run on this instance first.
     */
    fun transcription(objectKey: String, callBack: IResultCallback) {
        param.objectKey = objectKey
        earphoneBusiness.startTranscription(param, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                bizErrorMessage: String?
            ) {
                callBack.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                Logger.e("earphone_enhance_UploadTask", "Failed to start transcription")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: Boolean?,
                bizErrorMessage: String?
            ) {
                callBack.onSuccess()
                Logger.d("earphone_enhance_UploadTask", "start transcription success")
            }
        })
    }


    /**
     * Entry point: stores the arguments that the later steps read and starts the chain; it returns
     * at once and every result arrives through callBack.
     */
    fun upload(
        param: TranscribeParam,
        name :String,
        suffix: String,
        bizType: String,
        path: String,
        callBack: IResultCallback,
        getConfigCallBack: ((String) -> Unit),
        uploadProgressListener: UploadProgressListener?
        ) {
        this.param = param
        this.name =name
        this.suffix = suffix
        this.bizType = bizType
        this.path = path
        this.getConfigCallBack = getConfigCallBack
        requestStorageConfig(callBack,uploadProgressListener)
    }

    /**
     * Second step, which reads path as set by upload. Both key and url must be non-empty: for
     * example, a config with a url but an empty key goes straight to the error branch.
     */
    fun uploadFile(config: Config, callBack: IResultCallback,uploadProgressListener: UploadProgressListener?) {
        if (config.key.isNotEmpty() && config.url.isNotEmpty()) {
            val file = File(path)
            val fileRequestBody: RequestBody
            // With a listener, the body is a ProgressRequestBody that is given that listener;
            // without one, it is a plain file body. Both are typed audio/ogg.
            if (uploadProgressListener!= null){
                fileRequestBody = ProgressRequestBody(file,"audio/ogg",uploadProgressListener)
            }else{
                fileRequestBody  = file.asRequestBody("audio/ogg".toMediaTypeOrNull())
            }


            // Create a request to upload the file
            val requestBuilder = Request.Builder()
                .url(config.url)
                .addHeader("Content-Type", "audio/ogg")
            // Include the Authorization header only if it's not null or empty

            if (config.headers != null && config.headers.Authorization?.isNotEmpty() == true) {
                requestBuilder.addHeader("Authorization", config.headers.Authorization)
            }
            requestBuilder.put(fileRequestBody)
            // Build the request
            val request: Request = requestBuilder.build()
            val okHttpClient: OkHttpClient = FenriRaNetWork.getOkHttpClient()
            // enqueue runs the request asynchronously, so the callbacks below, and the callBack
            // they call, run on an OkHttp worker thread rather than the caller's thread.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callBack.onError("10001", "upload file fail")
                    Logger.e("earphone_enhance_UploadTask", "upload file fail")
                    // When e.message is null, toString sends the text "null".
                    getSpeechEvent()?.onDeviceError(
                        param.devId ?: "",
                        "-1",
                        e.message.toString()
                    )
                }

                // The response body is never read and is closed at once; only the status code
                // decides success.
                override fun onResponse(call: Call, response: Response) {
                    Logger.d("earphone_enhance_UploadTask", "upload file onResponse")
                    response.close()
                    // isSuccessful covers status codes 200 to 299.
                    if (response.isSuccessful) {
                        Logger.d("earphone_enhance_UploadTask", "Upload file success")
                        // The storage key from the config becomes param.objectKey for the
                        // transcription request.
                        transcription(config.key, callBack)
                    } else {
                        // For a 404 reply, the caller gets "Upload file failed with status code:
                        // 404 " under code 10001, while the listener gets "404" and the HTTP
                        // reason text.
                        callBack.onError(
                            "10001",
                            "Upload file failed with status code: ${response.code} "
                        )
                        Logger.e(
                            "earphone_enhance_UploadTask",
                            "Upload file failed with status code: ${response.code} msg: ${response.message}"
                        )

                        getSpeechEvent()?.onDeviceError(
                            param.devId ?: "",
                            response.code.toString(),
                            response.message
                        )
                    }
                }
            })
        } else {
            // The whole config is written into the device error message, which shows which of url
            // or key was empty.
            callBack.onError("10001", "getStorageConfig result error")
            Logger.e("earphone_enhance_UploadTask", "getStorageConfig result error")

            getSpeechEvent()?.onDeviceError(
                param.devId ?: "",
                "-1",
                "StorageConfig error:$config"
            )
        }
    }

    companion object
}
