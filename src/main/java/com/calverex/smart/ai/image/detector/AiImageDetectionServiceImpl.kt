/*
 * Checks whether an image file is sharp by getting a classifier model file from the model manager
 * service and running it on the decoded image. detectSharpness turns down old Android versions
 * first, then asks for the model by a fixed id. The model callback decodes the image, hands it to
 * ImageBlurDetectorHelper, and forwards the SharpnessResult or an error to the caller's optional
 * callback. The helper and the bitmap exist only for one callback run.
 */
package com.calverex.smart.ai.image.detector

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.calverex.smart.ai.image.detector.api.AiImageDetectionService
import com.calverex.smart.ai.image.detector.api.bean.SharpnessResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.model.manager.api.AiModelManagerService
import com.calverex.smart.model.manager.api.bean.ModelCallback
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class AiImageDetectionServiceImpl : AiImageDetectionService() {

    /**
     * The model manager is looked up from MicroContext on first access and the same instance is
     * reused afterwards; the cast throws if the registered service has another type.
     */
    private val aiModelManagerLazy = lazy {
        MicroContext.getService(AiModelManagerService::class.java.name) as AiModelManagerService
    }
    private val aiModelManagerService: AiModelManagerService
        get() = aiModelManagerLazy.value

    companion object {
        private const val TAG = "AiImageDetectionServiceImpl"

        private const val SHARPNESS_MODEL_ID = "ImageSharpnessClassifyModel";
    }

    override fun detectSharpness(imagePath: String, callback: IThingResultCallback<SharpnessResult>?) {
        // API levels up to and including Android N get error code "-1" before any model download
        // is tried.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            L.e(TAG, "Function not supported")
            callback?.onError("-1", "faceImageDetection Function not supported")
            return
        }

        aiModelManagerService.downloadModel(SHARPNESS_MODEL_ID, object : ModelCallback {
            override fun onSuccess(modelPath: String?) {
                if (modelPath != null) {
                    var inputBitmap: Bitmap? = null
                    try {
                        // use closes the helper when the block ends, including on the early return
                        // below, which leaves onSuccess while the finally block still recycles the
                        // bitmap.
                        ImageBlurDetectorHelper(modelPath).use {
                            // Load the image from the external file path
                            inputBitmap = BitmapFactory.decodeFile(imagePath)

                            if (inputBitmap == null) {
                                callback?.onError("-1", "Failed to decode image file.")
                                L.e(TAG, "Failed to decode image file.")
                                return
                            }

                            // inputBitmap is a captured var, so it can't be smart-cast and needs
                            // !!; the check above guarantees it is non-null here.
                            val result = it.detectSharpness(inputBitmap!!)
                            callback?.onSuccess(result)
                        }
                    } catch (e: Exception) {
                        // Any exception from model loading, decoding or inference is reported with
                        // code "-1" and the exception message, which may be null.
                        e.printStackTrace()
                        callback?.onError("-1", e.message)
                        L.e(TAG, "checkImageBlur Exception, msg:${e.message}")
                    } finally {
                        // Ensure the bitmap is recycled after use
                        inputBitmap?.recycle()
                    }
                }
            }

            // Download or lookup failures pass the manager's own code and message straight
            // through.
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
                L.e(TAG, "checkImageBlur queryModel onError:${errorCode}, msg:${errorMessage}")
            }

            // Download progress is ignored.
            override fun onProgress(path: String?, progress: Int) {

            }
        })
    }
}
