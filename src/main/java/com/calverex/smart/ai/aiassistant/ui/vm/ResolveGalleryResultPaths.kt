/*
 * Adds gallery picks to the option list. Paths are resolved on the IO dispatcher and capped at
 * limit. Each file that exists is passed to appendOrReplaceImageOption on the caller's context.
 * doneCallback runs only when at least one path came back.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import android.app.Activity
import android.content.Intent

import com.calverex.smart.android.common.utils.L

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AIOptionsSelectViewModel.resolveGalleryResult(
    activity: Activity,
    data: Intent,
    from: String,
    limit: Int,
    doneCallback: (() -> Unit)? = null
) {
    val paths = withContext(Dispatchers.IO) {
        MediaChooseHelper.choosePaths(activity, data, from)
    } ?: return
    if (paths.isEmpty()) {
        return
    }
    // With limit 3 and 5 picks, a warning is logged and only the first 3 are used; a negative
    // limit makes take throw.
    if (paths.size > limit) {
        L.w(
            "AI_LOG_AIOptionsSelectViewModel",
            "resolveGalleryResult: choose paths size(${paths.size}) exceed limit($limit), just pick first $limit"
        )
    }
    // 只取有效范围内的路径
    paths.take(limit).forEach { path ->
        val file = File(path)
        // A missing file is skipped, so fewer than limit images may be added.
        if (!file.exists()) {
            L.w("AI_LOG_AIOptionsSelectViewModel", "resolveGalleryResult: file not exist - $path")
            return@forEach
        }
        appendOrReplaceImageOption(
            context = activity,
            pic = file.absolutePath
        )
    }
    doneCallback?.invoke()
}
