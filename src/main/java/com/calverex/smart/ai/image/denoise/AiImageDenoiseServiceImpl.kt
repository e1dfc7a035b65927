/*
 * Runs image denoising off the main thread through one shared coroutine scope. denoise decodes a
 * file path into a bitmap, passes it to the helper on the IO dispatcher, forwards progress, and
 * then reports success with elapsed milliseconds, or an error code, on the main thread.
 * denoiseHelper is assigned only in cancelTask and released in close, so denoise reports 10003
 * until a helper exists.
 */
package com.calverex.smart.ai.image.denoise

import android.content.Context
import android.os.Build
import androidx.core.net.toUri
import com.calverex.smart.ai.image.denoise.api.AiImageDenoiseCallback
import com.calverex.smart.ai.image.denoise.api.AiImageDenoiseService
import com.calverex.smart.ai.pets.detection.api.utils.BitmapUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ThingService
class AiImageDenoiseServiceImpl : AiImageDenoiseService() {
    private var denoiseHelper: ImageDenoiseHelper? = null;
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls can still
     * run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun close() {
        scope.launch {
            withContext(Dispatchers.IO) {
                denoiseHelper?.close()
            }
        }
    }

    override fun cancelTask(modelPath: String) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val sdkInt = Build.VERSION.SDK_INT
                L.i(TAG, "VERSION_CODES is: $sdkInt")
                // On API level 24 and below no helper is created, so later denoise calls report
                // 10003 unless a helper was already set.
                if (sdkInt <= Build.VERSION_CODES.N) {
                    L.e(TAG, "Function not supported")
                    return@withContext
                }
                denoiseHelper = ImageDenoiseHelper(modelPath)
            }
        }
    }

    override fun denoise(
        context: Context?,
        srcPath: String,
        callback: AiImageDenoiseCallback?
    ) {
        val mPath = if (srcPath.startsWith("file")) srcPath else "file://$srcPath"
        try {
            // Failures inside the coroutine go to this handler as 10001; the surrounding catch
            // only sees exceptions thrown while launching.
            scope.launch(CoroutineExceptionHandler { _, e -> callback?.onError("10001", e.message) }) {
                val originalBitmap =
                    BitmapUtils.decodeSampledBitmap(context, mPath.toUri())
                originalBitmap ?: run {
                    callback?.onError("10002", "originalBitmap is null")
                    return@launch
                }

                val startTime = System.currentTimeMillis()
                val enhancedBitmap = withContext(Dispatchers.IO) {
                    // Yields null when no helper has been created, which leads to the 10003
                    // branch.
                    denoiseHelper?.denoiseImage(
                        originalBitmap,
                        object : ImageDenoiseHelper.DenoiseProgressListener {
                            override fun onProgress(progress: Int) {
                                callback?.onProgress(progress)
                            }
                        })
                }

                withContext(Dispatchers.Main) {
                    if (enhancedBitmap != null) {
                        val endTime = System.currentTimeMillis()
                        // Measures only the denoise step, not decoding; e.g. a start of 1000 and
                        // an end of 1350 reports 350 ms.
                        callback?.onSuccess(enhancedBitmap, (endTime - startTime))
                    } else {
                        callback?.onError("10003", "imageDenoiseHelper is not init")
                    }
                }
            }
        } catch (e: Exception) {
            callback?.onError("10001", e.message)
        }
    }

    companion object {
        private const val TAG = "AiImageDenoiseServiceImpl"
    }
}
