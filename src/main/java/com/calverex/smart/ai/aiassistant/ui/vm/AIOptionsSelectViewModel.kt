package com.calverex.smart.ai.aiassistant.ui.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calverex.sdk.aistream.helper.ImageUtils
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.SmartInitializer
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AI_LOG_AIOptionsSelectViewModel"

class AIOptionsSelectViewModel : ViewModel() {

    /**
     * 压缩文件。
     * @param path 文件路径。
     */
    suspend fun compressImage(path: String?, coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO): String? {
        return try {
            if (path == null) return null

            val inputFile = File(path)
            // Missing files and directories return null before any work is dispatched.
            if (!inputFile.exists() || !inputFile.isFile) return null

            // The output sits beside the input, so /a/photo.png becomes /a/photo_compress.jpg.
            val outputFile = File(inputFile.parent, "${inputFile.nameWithoutExtension}_compress.jpg")

            // Compression and the save both run on the given dispatcher, IO by default.
            val compressBytes = withContext(coroutineDispatcher) {
                ImageUtils.compressImageToJpeg(path).imageData
            }
            withContext(coroutineDispatcher) {
                saveCompressedFile(outputFile, compressBytes)
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            L.e(TAG, "compressImage error: ${e.message}", e)
            null
        }

    }

    /**
     * 加载图片并启动上传任务。
     * @param originalPath 原始文件路径。
     */
    fun makeUploadingJob(
        originalPath: String?,
        context: Context,
        bean: AIOptionResBean
    ): Job {
        val job = viewModelScope.launch {
            // The load is only started, not awaited, so the upload below begins without waiting
            // for the bitmap.
            Glide.with(context).asBitmap().load(originalPath).into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    L.i(TAG, "loadImage onResourceReady. isDebug: ${SmartInitializer.isDebug}")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    L.i(TAG, "loadImage onLoadCleared")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    L.e(TAG, "loadImage onLoadFailed")

                    try {
                        // Glide calls back outside the coroutine, so this throws once the job is
                        // cancelled, and a cancelled upload never marks the bean as failed.
                        this@launch.ensureActive()
                        markLoadFailedOf(bean)
                    } catch (e: CancellationException) {
                        L.e(TAG, "loadImage onLoadFailed, but CoroutineScope cancelled: ${e.message}", e)
                    }
                }
            })

            val result = withContext(Dispatchers.IO) {
                uploadResult(bean)
            }
        }
        return job
    }

    /**
     * 异步获取上传就绪的路径。
     * 压缩的逻辑会执行在 IO线程。
     */
    suspend fun getUploadReadyPath(originalPath: String?): String? {
        return coroutineScope {
            val uploadReadyPathDeferred: Deferred<String?> = async {
                val compressedPath = compressImage(originalPath)
                L.i(TAG, "getUploadReadyPath: originalPath = $originalPath, compressedPath = $compressedPath")
                // A null from compressImage, whether from a bad path or a caught error, falls back
                // to the original path.
                return@async compressedPath ?: originalPath
            }
            try {
                uploadReadyPathDeferred.await()
            } catch (e: Exception) {
                L.e(TAG, "getUploadReadyPath exception: ${e.message}", e)
                // If awaiting fails, the original path is still returned.
                originalPath
            } finally {
                L.i(TAG, "getUploadReadyPath onComplete with compressImage.")
            }
        }
    }

    /**
     * 上传结果数据。
     */
    private suspend fun uploadResult(
        model: AIOptionResBean
    ): AIOptionResBean? {
        return uploadToCosOf(model = model)
    }
}
