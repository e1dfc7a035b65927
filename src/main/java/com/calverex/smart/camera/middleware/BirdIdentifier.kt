/*
 * Runs one bird-identification request at a time for a camera and reports its outcome through the
 * caller's OperationDelegateCallBack. startBirdIdentity records the device, a fresh request number
 * and the callback, then arms a main-thread timeout. UploadSignListener takes an upload-sign
 * response, AES-encrypts the image into a cache file and PUTs it with OkHttp. The result comes
 * back as an MQTT alarm push in onResult, matched by request number. The push, the timeout and
 * each error path all end in onRecognitionEnd, which notifies the callback and cancels the timer.
 * The other two listeners only turn backend answers into a String or Boolean callback.
 */
package com.calverex.smart.camera.middleware

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.push.bean.PushAlarmBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.ImageUrlGetBean
import com.calverex.smart.camera.ipccamerasdk.bean.ProductAbilityVO
import com.calverex.smart.camera.ipccamerasdk.bird.IThingBirdIdentify
import com.calverex.smart.camera.utils.chaos.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_802_PushAlarmBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import javax.crypto.CipherInputStream
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class BirdIdentifier() : IThingBirdIdentify, IDeviceMqttProtocolListener {

    /**
     * Upload calls are added to this holder's call list and share its HTTP client.
     */
    private val callHolder = UploadCallHolder()

    private var handler: Handler? = null

    private var callback: OperationDelegateCallBack? = null

    /**
     * Holds the request number of the pending request and is set to empty once the request ends by
     * push or timeout. A later push with the old number then no longer matches, so it is ignored.
     */
    private var requestNo: String = ""

    /**
     * Replaced on each sign success; its secretKey is used as the AES key for the upload.
     */
    private var uploadSign: ImageUrlGetBean = ImageUrlGetBean()

    private var deviceId: String = ""

    private var timeoutTask: TimeoutTask? = null

    init {
        L.c("ThingBirdIdentify", "ThingBirdIdentify new instance")
        val plugin = PluginManager.service(IThingDevicePlugin::class.java)
        if (plugin != null) {
            // Registers for type-802 push beans, so onResult receives every such push, including
            // ones for other requests.
            plugin.fenriRaDeviceInstance.registerDeviceMqttListener(MQ_802_PushAlarmBean::class.java, this)
        }
    }

    /**
     * Code 2 passes the JSON to onSuccess, or "" when it is null. Code 1 notifies no one and
     * leaves the timer running. Any other code, such as -2905 from the timeout, goes to onFailure.
     * For example, code -2902 calls onFailure(0, 0, -2902) and removes the pending timeout.
     */
    private fun onRecognitionEnd(errorCode: Int, jsonObject: JSONObject?) {
        L.b("ThingBirdIdentify", "onRecognitionEnd enter errorCode=$errorCode")

        if (callback != null) {
            if (errorCode == 2) {
                val data = if (jsonObject != null) (jsonObject.toJSONString()) else ""
                callback!!.onSuccess(0, 0, data)
            } else if (errorCode != 1) {
                callback!!.onFailure(0, 0, errorCode)
            }
        }
        // Removing every callback on the handler stops the pending TimeoutTask, so it cannot fire
        // a second failure after this end.
        if (errorCode != 1) {
            L.c("ThingBirdIdentify", "ThingBirdIdentify cancelIdentityTimer")
            handler?.removeCallbacksAndMessages(null)
        }
    }

    override fun startBirdIdentity(deviceId: String, path: String, callback: OperationDelegateCallBack) {
        L.b("ThingBirdIdentify", "startBirdIdentity enter imgPath=$path")

        // Every call replaces the handler, so a timeout posted by an earlier call is cancelled on
        // the old handler first.
        handler?.removeCallbacksAndMessages(null)
        this.handler = Handler(Looper.getMainLooper())

        this.callback = callback

        // The current time in milliseconds becomes the request number that a later push must carry
        // back in data.requestNo.
        requestNo = System.currentTimeMillis().toString()

        this.deviceId = deviceId

        // Only the timeout is started here. The owner is set before posting because TimeoutTask
        // reads its lateinit owner when it runs.
        timeoutTask = TimeoutTask()
        timeoutTask!!.owner = this
        handler?.postDelayed(timeoutTask!!, IRecognitionConstant.TIMEOUT)
    }

    override fun onResult(model: Any?) {
        L.a("ThingBirdIdentify", "802----onResult")
        if (model is PushAlarmBean) {
            try {
                L.a("ThingBirdIdentify", "802----onResult  type=" + model.datas
                )
                if (model.datas != null) {
                    val type = model.datas["bizType"]
                    // Only pushes whose bizType is exactly "ipc_bird_identify" are handled; other
                    // pushes fall through without any effect.
                    if (type is String && TextUtils.equals("ipc_bird_identify", type.toString())) {
                        val obj = model.datas["data"]
                        if (obj is JSONObject) {
                            // If data.data is missing, getJSONObject gives null and getString
                            // throws. The catch below then reports -2904.
                            if (TextUtils.equals(
                                    requestNo,
                                    obj.getJSONObject("data").getString("requestNo")
                                )
                            ) {
                                // The request number is cleared before reporting, so a duplicate
                                // push or a later timeout cannot match this request again.
                                requestNo = ""
                                onRecognitionEnd(2, obj
                                    .getJSONObject("data"))
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                L.b("ThingBirdIdentify", "802----onResult  error")
                e.printStackTrace()
                onRecognitionEnd(-2904, null)
            }
        }
    }

    private class TimeoutTask : Runnable {
        lateinit var owner: BirdIdentifier
        override fun run() {
            L.b("ThingBirdIdentify", "identity timer out")
            // Clearing the number makes a push that arrives after the timeout fail the match in
            // onResult.
            owner.requestNo = ""
            owner.onRecognitionEnd(-2905, null)
        }
    }

    /**
     * The owner and file fields must be set before the business call returns, because onSuccess
     * reads both of them.
     */
    private class UploadSignListener : Business.ResultListener<ImageUrlGetBean> {
        lateinit var owner: BirdIdentifier
        lateinit var file: File

        override fun onFailure(businessResponse: BusinessResponse, bean: ImageUrlGetBean?, s: String) {
            L.b("ThingBirdIdentify", "startBirdIdentity: getUploadSign fail: ")
            owner.onRecognitionEnd(-2902, null)
        }

        override fun onSuccess(businessResponse: BusinessResponse, bean: ImageUrlGetBean, s: String) {
            L.a("ThingBirdIdentify", "startBirdIdentity: getUploadSign success")
            owner.uploadSign = bean
            val finalFile = file
            val callHolder = owner.callHolder
            val uploadUrl = bean.url
            val secretKey = owner.uploadSign.secretKey
            val uploadHeaders = owner.uploadSign.headers
            val uploadProgressTracker = UploadProgressTracker()
            val callback = UploadCallback2(owner)
            // An empty upload URL ends the request with -2901 before any file is written.
            if (TextUtils.isEmpty(uploadUrl)) {
                com.calverex.smart.android.common.utils.L.i("UploadFileHelper", "fileUpload invoke fail")
                L.a("ThingBirdIdentify", "fileUpload: success: false")
                owner.onRecognitionEnd(-2901, null)
                return
            }
            com.calverex.smart.android.common.utils.L.i("UploadFileHelper", "fileUpload url:$uploadUrl")

            //获得文件类型
            val fileType = MimeTypeMap.getFileExtensionFromUrl(finalFile.absolutePath)
            var type: String = ""
            // The extension comes from the path, so "a.jpg" gives "image/jpeg". An unknown
            // extension leaves type empty, and MediaType.parse then returns null, so the body has
            // no content type.
            if (fileType != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType).let { it ?: "" }
            }

            com.calverex.smart.android.common.utils.L.i("UploadFileHelper", "type:$type")
            val mediaType = MediaType.parse(type)

            com.calverex.smart.android.common.utils.L.i("UploadFileHelper", "encryptFile start")

            val context: Application = MicroContext.getApplication()
            var fileOutputStream: FileOutputStream? = null
            var fileInputStream: FileInputStream? = null
            var tempFile: File? = null
            try {
                //获取加密缓存文件
                tempFile = EncryptionUtils.getEncryptedCacheFile(context, finalFile)

                // If the source is missing or is not a regular file, nothing is written, yet the
                // code below still uploads tempFile.
                if (finalFile.exists() && finalFile.isFile) {
                    if (!tempFile.parentFile.exists()) {
                        tempFile.parentFile.mkdirs()
                    }
                    tempFile.createNewFile()
                    fileInputStream = FileInputStream(finalFile)

                    // The stream opens in append mode. The millisecond prefix in the cache-file
                    // name keeps each encryption in a new file.
                    fileOutputStream = FileOutputStream(tempFile, true)
                    val uid = EncryptionUtils.generateUid()
                    val cipher = EncryptionUtils.createCipher(uid, secretKey)

                    val cipherInputStream = CipherInputStream(fileInputStream, cipher)

                    val buffer = ByteArray(1024)
                    val header = ByteArray(4)

                    // layout: 4 zero bytes, IV, 4 zero bytes, 40 zero bytes, then the encrypted content
                    fileOutputStream.write(header)

                    // uid is both the IV passed to createCipher and the bytes stored after the
                    // first header, so the same file holds both.
                    fileOutputStream.write(uid)

                    fileOutputStream.write(header)

                    fileOutputStream.write(ByteArray(40))


                    var r: Int
                    // The cipher stream encrypts as it is read and adds PKCS5 padding at end of
                    // input. The output is therefore 1 to 16 bytes longer than the plain image.
                    while (true) {
                        fileOutputStream.flush()
                        r = cipherInputStream.read(buffer)
                        if (r == -1) break
                        fileOutputStream.write(buffer, 0, r)
                    }

                    cipherInputStream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while encrypting only logs and returns; no upload is made and the
                // callback is not called from here.
                return
            } finally {
                try {
                    fileOutputStream?.close()
                    fileInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            com.calverex.smart.android.common.utils.L.i("UploadFileHelper", "encryptFile end")

            val fileBody = RequestBody.create(mediaType, tempFile!!)

            val progressRequestBody = ProgressRequestBody2(fileBody, ProgressListener2(callHolder, uploadProgressTracker))

            val request = Request.Builder().url(uploadUrl).put(progressRequestBody)

            // The sign response's headers are added as given, in addition to the body's content
            // type.
            for (entry in uploadHeaders) {
                request.addHeader(entry.key, entry.value)
            }

            val realRequest = request.build()

            val client = callHolder.httpClient.value as OkHttpClient

            val call = client.newCall(realRequest)
            // The call is stored in the holder before it is enqueued. UploadResultCallback
            // receives the temp file, the URL and the key along with it.
            callHolder.calls.add(call)
            call.enqueue(UploadResultCallback(callHolder, tempFile, call, callback, uploadUrl, secretKey))
        }
    }

    /**
     * A failed query is still passed to onSuccess, with "" as the result, so callers never get an
     * error here.
     */
    private class ServiceResultListener : Business.ResultListener<String?> {
        var callback: IThingResultCallback<String>? = null
        override fun onFailure(businessResponse: BusinessResponse, s: String?, errorMessage: String) {
            L.b("ThingBirdIdentify", "queryDeviceBirdIdentifyingService  onFailure")
            if (callback != null) {
                callback!!.onSuccess("")
            }
        }

        /**
         * A null or empty body is reported as "".
         */
        override fun onSuccess(businessResponse: BusinessResponse, s: String?, json: String) {
            var result: String = ""
            if (!TextUtils.isEmpty(s)) {
                result = s!!
            }
            L.a("ThingBirdIdentify", "queryDeviceBirdIdentifyingService  onSuccess result=" + result)
            if (callback != null) {
                callback!!.onSuccess(result)
            }
        }
    }

    private class AbilityResultListener : Business.ResultListener<ProductAbilityVO?> {
        var callback: IThingResultCallback<Boolean>? = null
        override fun onFailure(businessResponse: BusinessResponse, productAbilityVO: ProductAbilityVO?, errorMessage: String) {
            L.b("ThingBirdIdentify", "queryDeviceBirdIdentifyingAbility  onFailure")
            if (callback != null) {
                callback!!.onSuccess(false)
            }
        }

        /**
         * The result is true only when the ability is open and extConfig.animal_ability_conf.type
         * equals "bird". A missing key or bad JSON throws, is caught, and leaves the result false.
         */
        override fun onSuccess(businessResponse: BusinessResponse, productAbilityVO: ProductAbilityVO?, json: String) {
            var result: Boolean = false
            if (productAbilityVO != null) {
                try {
                    if (productAbilityVO.isOpen()) {
                        val config = JSON.parseObject(productAbilityVO.extConfig)
                        val animalAbilityConfig = config.getJSONObject("animal_ability_conf")
                        result = TextUtils.equals("bird", animalAbilityConfig.getString("type"))
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            L.b("ThingBirdIdentify", "queryDeviceBirdIdentifyingAbility  onSuccess result=" + result)
            if (callback != null) {
                callback!!.onSuccess(result)
            }
        }
    }
}
