/*
 * Copies picked gallery URIs into a destination directory, then hands the resulting paths in order
 * to the view model as image options, up to a limit. Finally it runs an optional completion
 * callback.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import android.app.Activity
import android.net.Uri
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.take.photo.util.ImageGalleryUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

private const val TAG = "AI_LOG_AIOptionsSelectViewModel"

/**
 * 按图片路径顺序依次处理
 */
internal class ResolveGalleryResultLambda(
    private val limit: Int,
    private val onDone: (() -> Unit)?,
    private val activity: Activity,
    private val uris: List<Uri>,
    private val destDir: String,
    private val viewModel: AIOptionsSelectViewModel
) {
    suspend operator fun invoke() {
        // The copy runs on the IO dispatcher, and the caller resumes on its own context once the
        // list is returned.
        val choosePaths = withContext(Dispatchers.IO) {
            val result = ImageGalleryUtil.copyUrisToDir(activity, uris, destDir)
            L.i(TAG, "resolveGalleryResult: choose paths = $result")
            result
        }
        if (!choosePaths.isNullOrEmpty()) {
            if (choosePaths.size > limit) {
                L.w(
                    TAG,
                    "resolveGalleryResult: choose paths size(${choosePaths.size}) exceed limit($limit), just pick first $limit"
                )
            }
            // Missing files still use up slots. With limit 3 and five paths where the second is
            // missing, only two options are added.
            choosePaths.take(limit).forEach { path ->
                val file = File(path)
                if (file.exists()) {
                    viewModel.appendOrReplaceImageOptionDefaults(activity, file.absolutePath)
                } else {
                    L.w(TAG, "resolveGalleryResult: file not exist - $path")
                }
            }
            // The callback runs whenever at least one path came back, even if every file was
            // missing. A null or empty copy result skips it.
            onDone?.invoke()
        }
    }
}
