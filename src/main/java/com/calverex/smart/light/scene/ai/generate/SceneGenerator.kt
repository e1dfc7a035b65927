/*
 * Runs an on-device TensorFlow Lite model that turns a style name and a device count into lighting
 * property values for each device in a list. initialize asks the model manager service for a model
 * archive, and on success loadModelFromPath unpacks it, reads the style categories and swaps in a
 * new Interpreter. predictScene needs that interpreter: with none, it starts initialization and
 * returns empty on the main thread, or waits up to one second on other threads. For each device,
 * encodeInputs builds the style index and numeric vector, runInference feeds them through direct
 * buffers, and decodeOutputs clamps the seven floats into named properties. The interpreter and
 * styleCategories are shared state that the fetch callback replaces.
 */
package com.calverex.smart.light.scene.ai.generate

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.utils.ThingTarUtils
import com.calverex.smart.model.manager.api.AiModelManagerService
import com.calverex.smart.model.manager.api.bean.ModelCallback
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.tensorflow.lite.Interpreter

class SceneGenerator {

    /**
     * Reports the outcome of initialize; onInitSuccess fires once the fetched path has been
     * handled, even when no new interpreter came from it.
     */
    interface OnInitCallback {
        fun onInitSuccess()
        fun onInitFailure(errorMessage: String)
    }

    /**
     * Null until a model loads, and predictScene treats null as uninitialized; loadModelFile
     * replaces it but never sets it back to null.
     */
    private var interpreter: Interpreter? = null

    // 内置模型文件名
    private val modelFileName = "light_scene_generate_v1.tflite"

    // 图片风格类别
    private var styleCategories = arrayOf<String>()

    /**
     * The order fixes which numeric input slot, 1 through 5, holds each key's flag, which makes
     * numericInputSize 6: the device count plus five flags.
     */
    private val capabilityKeys = listOf(
        "switch_led", "work_mode", "bright_value", "temp_value", "colour_data"
    )

    // 模型所需的数字输入大小
    private val numericInputSize = 1 + capabilityKeys.size // 1 for dev_count + 5 for capabilities

    /**
     * Seven floats are read back from output tensor 0, matching the indices 0 to 6 that
     * decodeOutputs reads.
     */
    private val outputSize = 7

    // 懒加载，模型管理服务
    private val aiModelManagerServiceLazy = lazy {
        // Resolved once, on the first access to aiModelManagerService; the cast throws if the
        // lookup yields null or another type, and initialize catches that.
        MicroServiceManager.getInstance().findServiceByInterface(AiModelManagerService::class.java.name) as AiModelManagerService
    }

    private val aiModelManagerService: AiModelManagerService
        get() = aiModelManagerServiceLazy.value

    /**
     * 数据编码包装
     */
    private fun encodeInputs(
        style: String, devCount: Int, deviceCapabilities: List<String>
    ): Pair<Int, FloatArray> {
        // indexOf gives -1 for an unknown style, and also before any style_params.txt has loaded,
        // because styleCategories starts empty.
        var styleIndex = styleCategories.indexOf(style)
        if (styleIndex < 0) styleIndex = -1 // 图片风格未找到

        // Slot 0 holds the device count and slots 1 to 5 hold a 1/0 flag per capabilityKeys entry;
        // for example, devCount 3 with [switch_led, bright_value] gives [3, 1, 0, 1, 0, 0].
        val numericInput = FloatArray(numericInputSize)

        // 设备个数
        numericInput[0] = devCount.toFloat()

        // 编码当前设备性能
        val capabilitiesSet = deviceCapabilities.toSet()
        var index = 1
        for (key in capabilityKeys) {
            numericInput[index++] = if (capabilitiesSet.contains(key)) 1.0f else 0.0f
        }

        return Pair(styleIndex, numericInput)
    }

    /**
     * 数据解码包装
     */
    private fun decodeOutputs(rawOutputs: FloatArray): Map<String, Any> {
        // Outputs 0 and 1 are thresholded at 0.5, and the rest are truncated toward zero before
        // clamping; for example, raw brightness 1234.7 becomes 1000, 5.9 becomes 10, and hue 361.2
        // becomes 360.
        val decodedProps = mutableMapOf<String, Any>()

        decodedProps["switch_led"] = rawOutputs[0] >= 0.5f
        decodedProps["work_mode"] = if (rawOutputs[1] >= 0.5f) "colour" else "white"

        // 匹配当前设备闭区间属性值
        decodedProps["bright_value"] = rawOutputs[2].toInt().coerceIn(10, 1000)
        decodedProps["temp_value"] = rawOutputs[3].toInt().coerceIn(0, 1000)

        decodedProps["colour_h"] = rawOutputs[4].toInt().coerceIn(0, 360)
        decodedProps["colour_s"] = rawOutputs[5].toInt().coerceIn(0, 1000)
        decodedProps["colour_v"] = rawOutputs[6].toInt().coerceIn(0, 1000)

        return decodedProps
    }

    /**
     * Loads a TFLite model from a File path.
     */
    private fun loadModelFile(modelFile: File) {
        // Failures are logged, not thrown, so a caller can only learn whether a model loaded by
        // checking interpreter.
        try {
            if (modelFile.exists()) {
                // The new interpreter is built before the old one is closed, so a failed load
                // leaves the previous model in use.
                val newInterpreter = Interpreter(mapModelFile(modelFile))
                interpreter?.close()
                interpreter = newInterpreter
                L.i("AICreateLightScene", "TFLite model loaded successfully from: ${modelFile.absolutePath}")
            } else {
                L.e("AICreateLightScene", "Model file does not exist at path: ${modelFile.absolutePath}")
            }
        } catch (e: Exception) {
            L.e("AICreateLightScene", "Error loading TFLite model from file", e)
        }
    }

    /**
     * 模型映射（优化内存）
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun mapModelFile(modelFile: File): MappedByteBuffer {
        // The mapping stays valid after use closes the channel, so the interpreter reads the file
        // through the mapping instead of a heap copy.
        FileInputStream(modelFile).channel.use { fileChannel ->
            val startOffset: Long = 0
            val declaredLength: Long = fileChannel.size()
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        }
    }

    /**
     * Unpacks and loads the model from the path fetched from the server.
     */
    private fun loadModelFromPath(path: String?) {
        // Every early return below leaves the current interpreter and styleCategories unchanged.
        if (path.isNullOrEmpty()) {
            L.w("AICreateLightScene", "Model path from server is null or empty. Falling back to local model.")
            return
        }

        val downloadedFile = File(path)
        val parentDir = downloadedFile.parentFile
        if (parentDir == null || !parentDir.isDirectory) {
            L.e("AICreateLightScene", "Cannot get parent directory from model path: $path. Falling back to local model.")
            return
        }

        // 解压目录名为去掉扩展名及 .tar 后缀的文件名
        val unzippedDirName = downloadedFile.nameWithoutExtension.removeSuffix(".tar")

        // 检查目标目录下的模型文件是否已存在，避免重复解压
        val finalModelFile = File(parentDir, "$unzippedDirName/$unzippedDirName.tflite")
        // Paths come from the archive name: for m.tar.gz, nameWithoutExtension is m.tar and
        // removing .tar leaves m, so the model is expected at m/m.tflite beside the archive and
        // the parameters at m/style_params.txt.
        val paramsFile = File(parentDir, "$unzippedDirName/style_params.txt")

        // Only the .tflite file's presence is checked; when it exists, unpacking is skipped.
        if (finalModelFile.exists()) {
            L.i("AICreateLightScene", "Model ${finalModelFile.name} already unzipped. Loading from existing files.")
        } else {
            // 解压tar包
            val isUnzipSuccess = ThingTarUtils.unTar(path, parentDir.absolutePath)
            // A false result from unTar stops loading before any state changes.
            if (!isUnzipSuccess) {
                L.e("AICreateLightScene", "Failed to unzip model file from path: $path. Falling back to local model.")
                return
            }
            L.i("AICreateLightScene", "Successfully unzipped model from $path to $parentDir")
        }

        // 加载和解析
        // 加载风格参数
        if (paramsFile.exists()) {
            // Parse errors are logged and skipped, so the model still loads with the previous
            // categories.
            try {
                val json = JSON.parseObject(paramsFile.readText())
                val categories = json.getJSONArray("categories")
                // A missing categories array keeps the earlier styleCategories; each element is
                // stored through toString.
                if (categories != null) {
                    styleCategories = categories.map { it.toString() }.toTypedArray()
                    L.i("AICreateLightScene", "Successfully loaded style categories from style_params.txt")
                }
            } catch (e: Exception) {
                L.e("AICreateLightScene", "Error reading or parsing style_params.txt", e)
            }
        } else {
            L.w("AICreateLightScene", "style_params.txt not found after unzipping.")
        }

        // 重新初始化模型
        loadModelFile(finalModelFile)
    }

    /**
     * Encodes one input, runs one forward pass and decodes the result; it returns null only when
     * the interpreter throws.
     */
    private fun runInference(
        style: String, devCount: Int, deviceCapabilities: List<String>
    ): Map<String, Any>? {
        val (styleIndex, numericInputArray) = encodeInputs(style, devCount, deviceCapabilities)

        // 创建输入缓冲区，使用DirectByteBuffer
        val styleIndexBuffer = ByteBuffer.allocateDirect(Int.SIZE_BYTES).order(ByteOrder.nativeOrder())
        // Every buffer uses native byte order, which is how the interpreter reads raw bytes.
        styleIndexBuffer.putInt(styleIndex)
        // Rewinding after putInt resets the position to 0, so the buffer is read from its start.
        styleIndexBuffer.rewind()

        val numericInputBuffer = ByteBuffer.allocateDirect(Float.SIZE_BYTES * numericInputSize).order(ByteOrder.nativeOrder())
        numericInputBuffer.rewind()
        for (value in numericInputArray) {
            numericInputBuffer.putFloat(value)
        }

        // 将输入缓冲区放入数组
        val inputs = arrayOf<Any>(styleIndexBuffer, numericInputBuffer)

        // 为每个输出索引创建一个输出缓冲区，使用DirectByteBuffer
        val outputMap = mutableMapOf<Int, Any>()

        // 输出缓冲区 (有7个float值)
        val outputLinearBuffer = ByteBuffer.allocateDirect(Float.SIZE_BYTES * outputSize).order(ByteOrder.nativeOrder())
        // Inputs are positional, with entry 0 the style index and entry 1 the numeric vector;
        // output key 0 receives the model's first output tensor.
        outputLinearBuffer.rewind()
        outputMap[0] = outputLinearBuffer

        // 运行推理
        try {
            // When interpreter is null, the safe call skips inference, and the zero-filled direct
            // buffer decodes to off, white, brightness 10 and all other values 0.
            interpreter?.runForMultipleInputsOutputs(inputs, outputMap)
        } catch (e: Exception) {
            L.e("AICreateLightScene", "TFLite model inference failed for a device.", e)
            return null
        }

        // 读取输出 (注意：需要将position重置为0以重新读取)
        outputLinearBuffer.rewind()
        val rawOutput = FloatArray(outputSize)
        // The float view shares the byte buffer's native order and starts at the rewound position,
        // so it yields the seven outputs in order.
        val logBuffer = outputLinearBuffer.asFloatBuffer()
        logBuffer.get(rawOutput)

        return decodeOutputs(rawOutput)
    }

    /**
     * Queries the model of the configured type from the model manager service.
     * This is asynchronous.
     */
    private fun fetchModelAndInit(callback: OnInitCallback?) {
        // Schema builds request a type suffixed with the uppercased app_scheme string; for
        // example, scheme abc gives LightSceneGenerateModel_ABC.
        val isSchema = PackConfig.getBoolean("is_support_schema_model", false)

        // Determine model type key based on project type.
        val modelType = if (isSchema) {
            // For schema models, append uppercase app scheme from strings.xml
            val step = MicroContext.getApplication().getString(R.string.app_scheme).uppercase()
            "LightSceneGenerateModel_$step"
        } else {
            "LightSceneGenerateModel"
        }

        L.i("AICreateLightScene", "Querying model of type: $modelType")

        // The request is asynchronous, and these callbacks are the only path that replaces the
        // interpreter; predictScene's latch waits on them.
        aiModelManagerService.updateModel(modelType, "Normal", object : ModelCallback {

            override fun onSuccess(result: String?) {
                L.i("AICreateLightScene", "Fetched model path: $result")
                loadModelFromPath(result)
                // Success is reported after loadModelFromPath even when it returned early, so
                // callers must check interpreter again.
                callback?.onInitSuccess()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e("AICreateLightScene", "Error fetching model list: $errorCode, $errorMessage. Falling back to local model.")
                // Nothing is loaded on error, and a null message is reported as Unknown error.
                callback?.onInitFailure(errorMessage ?: "Unknown error")
            }

            override fun onProgress(path: String?, progress: Int) {
                L.d("AICreateLightScene", "Model download progress: $progress%")
            }
        })
    }

    /**
     * Initializes the SceneGenerator.
     * 模型初始化
     */
    fun initialize(callback: OnInitCallback? = null) {
        // Catches exceptions thrown synchronously, such as a failed service lookup, and reports
        // them through the same failure callback; asynchronous errors arrive through onError
        // instead.
        try {
            fetchModelAndInit(callback)
        } catch (e: Exception) {
            L.e("AICreateLightScene", "Error during initial model query.", e)
            callback?.onInitFailure(e.message ?: "Unknown error")
        }
    }

    fun predictScene(
        style: String, devices: List<Device>
    ): List<Map<String, Any?>> {
        // Without an interpreter, initialization comes first; on the main thread it is only
        // started and this call returns empty, while a later call may find the model loaded.
        if (interpreter == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                L.e("AICreateLightScene", "Interpreter not initialized. Cannot perform synchronous init on the main thread. Please initialize it in a background thread first.")
                initialize();
                return emptyList();
            } else {
                L.e("AICreateLightScene", "Interpreter is not initialized. Attempting to initialize...")
                // Both callbacks count down, so the await ends on the first outcome or after one
                // second.
                val latch = CountDownLatch(1)
                initialize(object : OnInitCallback {
                    override fun onInitSuccess() {
                        L.i("AICreateLightScene", "Interpreter initialized successfully after lazy init.")
                        latch.countDown()
                    }

                    override fun onInitFailure(errorMessage: String) {
                        L.e("AICreateLightScene", "Lazy init failed: $errorMessage")
                        latch.countDown()
                    }
                })
                try {
                    // Wait for up to 1 second for the initialization to complete.
                    val finished = latch.await(1, TimeUnit.SECONDS)
                    // A timeout abandons only this prediction; the pending fetch can still install
                    // an interpreter later.
                    if (!finished) {
                        L.e("AICreateLightScene", "Interpreter initialization timed out. Prediction failed.")
                        return emptyList()
                    }
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag that the interrupted await cleared, so code
                    // further up still sees it.
                    Thread.currentThread().interrupt()
                    L.e("AICreateLightScene", "Wait for interpreter initialization was interrupted.", e)
                    return emptyList()
                }

                // Re-check if initialization was successful
                if (interpreter == null) {
                    // This check is needed because onInitSuccess fires even when the fetched path
                    // could not be loaded.
                    L.e("AICreateLightScene", "Interpreter still not initialized after delay. Prediction failed.")
                    return emptyList()
                }
            }
        }

        // Results keep device order, each pairing devId with executorProperty; a device whose
        // inference fails is left out, so the list can be shorter than devices.
        val predictedExecutors = mutableListOf<Map<String, Any?>>()

        // 遍历多个设备
        val finalDevCount = devices.size
        for (device in devices) {
            val singleDevCapabilities = capabilityKeys

            // Each call receives the whole list's device count, not a per-device value.
            val singleDevProps = runInference(style, finalDevCount, singleDevCapabilities)

            if (singleDevProps != null) {
                predictedExecutors.add(
                    mapOf(
                        "devId" to device.id,
                        "executorProperty" to singleDevProps
                    )
                )
            }
        }

        return predictedExecutors
    }

    private companion object
}
