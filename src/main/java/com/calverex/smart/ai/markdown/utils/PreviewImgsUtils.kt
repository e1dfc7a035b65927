/*
 * Opens the gallery preview screen for a list of image URLs, starting at the given position.
 */
package com.calverex.smart.ai.markdown.utils

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.gallerypick.bean.PhotoInfo

object PreviewImgsUtils {
    @JvmStatic
    fun openPreview(context: Context, urls: List<String>, position: Int) {
        val previewImgs = ArrayList<PhotoInfo>()
        // Each URL becomes a PhotoInfo with only originalUrl set, which is the field the save
        // action in PreviewConfig reads.
        urls.forEach { imgUrl ->
            PhotoInfo().apply {
                originalUrl = imgUrl
            }.also { photoInfo ->
                previewImgs.add(photoInfo)
            }
        }
        // Registers the save action before routing, so the preview, opened with isContainAction
        // true, has it available.
        PreviewConfig.configPreview(context)
        val bundle = Bundle().apply {
            putParcelableArrayList("picture_content", previewImgs)
            putInt("position", position)
            putBoolean("isDisplayTitle", true)
            putBoolean("isShowIndicator", true)
            putBoolean("isContainAction", true)
            putBoolean("isApplyPermission", false)
        }
        UrlRouter.execute(
            UrlRouter.createRequest(
                context,
                "gallery_preview",
                bundle
            )
        )
    }
}
