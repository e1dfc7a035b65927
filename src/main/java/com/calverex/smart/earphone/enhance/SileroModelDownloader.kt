/*
 * Fetches the VoiceActivityDetectModel through the AI model manager service and keeps the returned
 * path for VAD selection. start triggers the download; on success the callback stores the path,
 * errors are only logged, and progress is ignored. isModelAvailable requires both a stored path
 * and an existing file at that path.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.model.manager.api.AiModelManagerService
import com.calverex.smart.model.manager.api.bean.ModelCallback
import java.io.File

object SileroModelDownloader {

    val TAG = "SileroModelDownloader"
    private var modelPath: String? = ""
    private val MODEL_NAME = "VoiceActivityDetectModel"
    /**
     * The service is looked up once, when the object initializes; if the service is not found,
     * this is null and start does nothing.
     */
    private val modelManager: AiModelManagerService? =
        MicroServiceManager.getInstance().findService(AiModelManagerService::class.java.name) as AiModelManagerService?


    private fun initModel() {
        modelManager?.downloadModel(MODEL_NAME, object : ModelCallback {
            override fun onSuccess(result: String?) {
                setModelPath(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.i(TAG, "silero Model Error: $errorCode, $errorMessage")
            }

            override fun onProgress(path: String?, progress: Int) {
            }
        })
    }

    fun isModelAvailable(): Boolean {
        return !modelPath.isNullOrEmpty() && File(modelPath).exists()
    }

    fun start() {
        initModel()
    }

    fun getModelPath(): String? {
        return modelPath
    }

    fun setModelPath(path: String?) {
        modelPath = path
    }
}
