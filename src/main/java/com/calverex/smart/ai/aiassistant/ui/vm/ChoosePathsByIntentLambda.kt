/*
 * Resolves the image paths picked in a gallery result intent against a destination directory, and
 * logs the resulting list before returning it unchanged to the caller.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import android.app.Activity
import android.content.Intent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.take.photo.util.ImageGalleryUtil

private const val TAG = "AI_LOG_AIOptionsSelectViewModel"

/**
 * 获取用户选择图片的地址
 */
internal class ChoosePathsByIntentLambda(
    private val activity: Activity,
    private val intent: Intent,
    private val destDir: String
) {
    operator fun invoke(): List<String> {
        return ImageGalleryUtil.getPickedImagePaths(
            activity,
            intent,
            destDir
        ).also { result ->
            L.i(TAG, "resolveGalleryResult: choose paths = $result")
        }
    }
}
