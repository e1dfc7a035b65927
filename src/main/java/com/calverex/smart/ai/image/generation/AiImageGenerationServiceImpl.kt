/*
 * Downloads a pixel image generation model through the model manager, unpacks it under the app's
 * files directory and generates images with it on a coroutine scope. generateImage turns a label
 * into a class index using the JSON mapping found during initialization, then pixelImageGeneration
 * cancels any earlier job, initializes the model on demand by wrapping initGeneration as a suspend
 * call, generates on the IO dispatcher, and scales, saves and reports on the main thread. The
 * fields modelInitialized, initializing, classMappingFile and diffusionImageGeneratorCfg carry
 * state between these steps. onCreate must run first because it sets modelCache.
 */
package com.calverex.smart.ai.image.generation

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.core.graphics.scale
import com.calverex.smart.ai.image.generation.api.AiImageGenerationCallback
import com.calverex.smart.ai.image.generation.api.AiImageGenerationService
import com.calverex.smart.ai.image.generation.api.bean.PixelImageClassBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.model.manager.api.AiModelManagerService
import com.calverex.smart.model.manager.api.bean.ModelCallback
import com.calverex.smart.model.manager.api.utils.ModelUtils
import com.calverex.smart.thingmodule_annotation.ThingService
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Registered as a service; onCreate and onDestroy bracket the lifetime of the cache directory, the
 * generator and the coroutine scope.
 */
@ThingService
class AiImageGenerationServiceImpl : AiImageGenerationService() {
    companion object {
        private const val TAG = "AiImageGenerationServiceImpl"
    }

    /**
     * Resolved on first use, so the model manager only has to be registered by the time
     * initGeneration first runs.
     */
    private val aiModelManagerService by lazy {
        MicroContext.getService(AiModelManagerService::class.java.name) as AiModelManagerService
    }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var modelCache: String
    /**
     * A var so pixelImageGeneration can replace it after onDestroy has cancelled it; SupervisorJob
     * keeps one failed job from cancelling the scope.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Created at the end of a successful initGeneration and closed by releaseGenerator; it is
     * written on the download callback thread and read inside coroutines.
     */
    @Volatile
    private var diffusionImageGeneratorCfg: com.calverex.smart.ai.image.generation.DiffusionImageGeneratorCfg? =
        null

    @Volatile
    private var modelInitialized = false

    /**
     * The .json file found beside the .tflite model; it stays null until initGeneration has
     * located it, so getClassInfo returns null before then.
     */
    @Volatile
    private var classMappingFile: File? = null

    /**
     * Only the most recent generation job is tracked; starting a new one cancels it.
     */
    @Volatile
    private var generationJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        val modelDir = File(mBase.filesDir.absoluteFile, "ai/model/")
        if (!modelDir.exists()) {
            modelDir.mkdirs()
        }
        modelCache = modelDir.absolutePath
        L.i(TAG, "mModelCache: $modelCache")
    }

    /**
     * The generator is closed before the scope is cancelled, and the flag is cleared so the next
     * generation runs initGeneration again.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseGenerator()
        scope.cancel()
        modelInitialized = false
    }

    /**
     * Turns initGeneration into a suspend call returning true or false. The isActive checks keep a
     * cancelled or already resumed continuation from being resumed again.
     */
    private suspend fun ensureModelInitialized(): Boolean =
        suspendCancellableCoroutine { continuation ->
            initGeneration(object : AiImageGenerationCallback {
                override fun onSuccess(modelPath: String?, costTime: Long?) {
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }

                override fun onProgress(progress: Int) {
                }
            })
            // Cancelling the waiting coroutine does not stop the download; initGeneration still
            // finishes, and its late result is dropped by the isActive checks.
            continuation.invokeOnCancellation { }
        }

    /**
     * Three outcomes: already initialized reports onSuccess with a null path and zero time, a
     * running initialization reports error 1005 without waiting, otherwise the model is downloaded
     * and unpacked.
     */
    override fun initGeneration(callback: AiImageGenerationCallback?) {
        if (modelInitialized) {
            callback?.onSuccess(null, 0)
            return
        }
        // compareAndSet lets only one caller start a download; the flag is cleared in the finally
        // block below or in onError.
        val isIniting = initializing.compareAndSet(false, true)
        if (!isIniting) {
            callback?.onError("1005", "Initialization is already in progress.")
            return
        }
        val startTime = System.currentTimeMillis()
        aiModelManagerService.downloadModel(
            "ImageGenerationPixelModel",
            object : ModelCallback {
                override fun onSuccess(modelPath: String?) {
                    try {
                        if (modelPath == null) {
                            callback?.onError("1001", "modelPath is null")
                            return
                        }
                        val savedModelsName =
                            ModelUtils.getFileBaseName(modelPath, "")
                        L.i(TAG, "fileName:$savedModelsName")
                        // The archive is looked up in modelCache under the downloaded file's name;
                        // if it is not there, error 1003 is reported.
                        val modelTarPath = File(modelCache, File(modelPath).name)
                        L.i(TAG, "modelTarPath:$modelTarPath")
                        if (!modelTarPath.exists()) {
                            L.e(TAG, "Model tar file does not exist at path: ${modelTarPath.path}")
                            callback?.onError("1003", "Model file not found after download.")
                            return
                        }

                        // This preference holds the base name of the model that was last unpacked,
                        // so a matching name plus both files present skips extraction.
                        val savedKey = "IMAGE_GENERATION_PIXEL_MODEL_KEY"
                        val savedModelsName2 = ThingSecurityPreferenceGlobalUtil.getString(savedKey)
                        // Both the .tflite and .json files are searched for in modelCache joined
                        // with the base name of the downloaded file.
                        val fileNamePath = File(modelCache, savedModelsName).path
                        var modelFile: File? =
                            Utils.findFirstFileByExtension(fileNamePath, ".tflite")
                        classMappingFile =
                            Utils.findFirstFileByExtension(fileNamePath, ".json")
                        // Reuse the already unpacked files when the stored model name matches
                        if (TextUtils.equals(savedModelsName2, savedModelsName) && modelFile != null && classMappingFile != null) {
                            L.i(TAG, "loading cache model file")
                        } else {
                            L.i(TAG, "start unTar File:${modelTarPath.path}")
                            val result =
                                Utils.extractTarArchive(modelTarPath.path, modelCache)
                            // The stored name is not updated on failure, so the next attempt
                            // extracts again.
                            if (!result) {
                                L.e(TAG, "Failed to untar model file resource.")
                                callback?.onError("1002", "Failed to untar model file.")
                                return
                            }
                            ThingSecurityPreferenceGlobalUtil.set(savedKey, savedModelsName)

                            modelFile = Utils.findFirstFileByExtension(fileNamePath, ".tflite")
                            classMappingFile =
                                Utils.findFirstFileByExtension(fileNamePath, ".json")
                            // The stored name already matches here, but the cache check also needs
                            // both files, so the next attempt still extracts.
                            if (modelFile == null || classMappingFile == null) {
                                L.e(
                                    TAG,
                                    "Model files (.tflite or .json) not found even after unpacking."
                                )
                                callback?.onError("1003", "Model files not found after unpacking.")
                                return
                            }
                        }
                        // Each branch above either returns or leaves modelFile non-null at this
                        // point.
                        val modelFilePath = modelFile!!.absolutePath
                        // The reported time covers the download plus any unpacking.
                        val endTime = System.currentTimeMillis()
                        diffusionImageGeneratorCfg = com.calverex.smart.ai.image.generation.DiffusionImageGeneratorCfg(
                            modelFilePath
                        )
                        // The flag is set before the callback, so a call made from inside onSuccess
                        // already sees the model as initialized.
                        modelInitialized = true
                        callback?.onSuccess(modelFilePath, endTime - startTime)
                    } finally {
                        // Runs on every exit from onSuccess, including the early returns and any
                        // exception.
                        initializing.set(false)
                    }
                }

                override fun onProgress(modelVersion: String?, progress: Int) {
                    callback?.onProgress(progress)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    callback?.onError(errorCode, errorMsg)
                    initializing.set(false)
                }
            })
    }

    /**
     * Keeps the aspect ratio and fits inside the target. For a 64x64 bitmap and a 300x200 target,
     * 1.5 > 1.0 gives 200x200; for a 200x300 target the else branch gives 200x200 as well.
     */
    private fun scaleToFit(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        if (targetWidth <= 0 || targetHeight <= 0) {
            return bitmap
        }
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        if (bitmapWidth == targetWidth && bitmapHeight == targetHeight) {
            return bitmap
        }
        val aspectRatio = bitmapWidth.toFloat() / bitmapHeight
        val targetAspectRatio = targetWidth.toFloat() / targetHeight
        var newWidth = targetWidth
        var newHeight = targetHeight
        if (targetAspectRatio > aspectRatio) {
            newWidth = (targetHeight * aspectRatio).toInt()
            newHeight = targetHeight
        } else {
            newWidth = targetWidth
            newHeight = (targetWidth / aspectRatio).toInt()
        }
        // A very thin source can round one side down to zero, and then the original bitmap is
        // returned unscaled.
        if (newWidth <= 0 || newHeight <= 0) {
            return bitmap
        }
        return bitmap.scale(newWidth, newHeight, true)
    }

    private val initializing = AtomicBoolean(false)

    /**
     * Called from onDestroy before the scope is cancelled.
     */
    fun releaseGenerator() {
        diffusionImageGeneratorCfg?.close()
    }

    fun pixelImageGeneration(
        classIndex: Int,
        steps: Int,
        width: Int,
        height: Int,
        outImagePath: String?,
        callback: AiImageGenerationCallback?
    ) {
        // The cancelled job stops at its next suspension point, so its result is not reported.
        generationJob?.cancel()
        // After onDestroy has cancelled the old scope, launching on it would do nothing, so a
        // fresh scope is built.
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        }
        generationJob = scope.launch {
            if (!modelInitialized) {
                // May suspend until the download and unpacking finish; if another initialization
                // is already running, this returns false and error 1004 is reported.
                val initialized = ensureModelInitialized()
                if (!initialized) {
                    callback?.onError("1004", "Model initialization failed.")
                    return@launch
                }
            }
            val outDir = if (!outImagePath.isNullOrEmpty()) {
                outImagePath
            } else {
                mBase.cacheDir.absolutePath + File.separator + "generated_images"
            }
            // Zero or negative step counts fall back to 20.
            val stepsEx = if (steps <= 0) {
                20
            } else {
                steps
            }
            val startTime = System.currentTimeMillis()
            // If the generator was never created, the result is null and the error branch below
            // reports 1004.
            val pixelBitmap = withContext(Dispatchers.IO) {
                // Progress is a whole percentage of steps done, e.g. step 5 of 20 reports 25.
                diffusionImageGeneratorCfg?.generate(classIndex, stepsEx) { step, totalSteps, img ->
                    callback?.onProgress((step / totalSteps.toFloat() * 100).toInt())
                }
            }
            // Scaling, saving and every callback from here run on the main thread.
            withContext(Dispatchers.Main) {
                if (pixelBitmap != null) {
                    // The end time is taken before scaling and saving, so the reported time covers
                    // initialization and generation only.
                    val endTime = System.currentTimeMillis()
                    val fixW = width
                    val fixH = height
                    val scaledBitmap = scaleToFit(pixelBitmap, fixW, fixH)
                    // Names look like "3_<millis>.jpg", using the class index and the current
                    // time.
                    val filename = classIndex.toString() + "_" + System.currentTimeMillis() + ".jpg"
                    val outputPath =
                        ModelUtils.saveBitmapToCache(outDir, filename, scaledBitmap)
                    // The unscaled bitmap is recycled only when scaleToFit returned a new one.
                    if (scaledBitmap != pixelBitmap) {
                        pixelBitmap.recycle()
                    }
                    callback?.onSuccess(outputPath, endTime - startTime)
                } else {
                    // Throws if the job was cancelled, so a replaced request does not report an
                    // error.
                    ensureActive()
                    callback?.onError(
                        "1004",
                        "diffusionImageGeneratorCfg is not init or image generation failed"
                    )
                }
            }
        }.also { job ->
            job.invokeOnCompletion {
                // The reference is cleared when the job ends, whether it completed, failed or was
                // cancelled, unless a newer job has already replaced it.
                if (generationJob === job) {
                    generationJob = null
                }
            }
        }
    }

    /**
     * Parses the class mapping JSON with FastJSON; a missing file or any read or parse exception
     * gives null.
     */
    override fun getClassInfo(): PixelImageClassBean? {
        if (classMappingFile == null || !classMappingFile!!.exists()) {
            L.w(TAG, "classMappingFile is null or does not exist")
            return null
        }
        try {
            val jsonString = classMappingFile!!.readText()
            return com.alibaba.fastjson.JSON.parseObject(
                jsonString,
                PixelImageClassBean::class.java
            )
        } catch (e: Exception) {
            L.e(TAG, "Error parsing class_mapping.json with FastJSON", e)
            return null
        }
    }

    /**
     * The label is looked up in class_to_index. An unknown or null label, or missing class info
     * (such as before the first initialization), falls back to index 0.
     */
    override fun generateImage(
        labelName: String?,
        steps: Int,
        width: Int,
        height: Int,
        outImagePath: String?,
        callback: AiImageGenerationCallback?
    ) {
        val classInfo = getClassInfo()
        val labelMap =
            classInfo?.class_to_index
        val index: Int = (if (classInfo == null || labelMap == null) {
            null
        } else {
            labelName?.let { labelMap[it] }
        }) ?: 0
        pixelImageGeneration(index, steps, width, height, outImagePath, callback)
    }
}
