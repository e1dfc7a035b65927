/*
 * Registers a single save-image action with the shared PreviewAction instance so the gallery
 * preview can offer saving the shown photo. When the action is clicked, the photo's original URL
 * is loaded as a bitmap through Glide and written as a JPEG into the activity's external cache
 * directory. That file is then passed to AlbumUtils.saveToAlbum, and a toast reports success or
 * failure. getImageExtension and its normalizeExtension helper map a URL's suffix onto a fixed set
 * of lowercase image extensions.
 */
package com.calverex.smart.ai.markdown.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.calverex.smart.gallery.preview.PreviewAction
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewActionItem
import com.calverex.smart.gallerypick.preview.listener.IPreviewItemClickListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import java.io.File
import java.io.FileOutputStream

object PreviewConfig {

    /**
     * Builds the action item and installs it on PreviewAction as the only entry of a new list.
     * PreviewImgsUtils.openPreview calls this just before routing to the preview, so the action is
     * in place when the preview screen opens.
     */
    @JvmStatic
    fun configPreview(context: Context) {
        val previewActionItem = PreviewActionItem().apply {
            this.actionResId = R.drawable.ic_preview_save
            this.actionTitle = context.getString(com.calverex.smart.ai.markdown.R.string.save_image)
            this.clickListener = object : IPreviewItemClickListener {
                override fun onActionItemClick(
                    context: Activity,
                    position: Int,
                    photoInfo: PhotoInfo
                ) {
                    // Saving works from originalUrl only; a null or empty URL skips loading and
                    // shows the short failure toast in the else branch.
                    val url = photoInfo.originalUrl
                    if (!url.isNullOrEmpty()) {
                        // 使用 Glide 加载图片
                        Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .into(object : CustomTarget<Bitmap>() {
                                // Set once the load ends with either a bitmap or an error, so that
                                // onLoadCleared, which Glide also calls when a finished request is
                                // later cleared, does not show a second, false failure toast.
                                private var finished = false

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                                ) {
                                    finished = true
                                    try {
                                        // 创建临时文件
                                        val fileName =
                                            "${System.currentTimeMillis()}.jpg"
                                        // The bitmap is always written as JPEG at quality 100
                                        // whatever the source format, so the file name is the
                                        // current time in milliseconds with a fixed .jpg suffix.
                                        val file = File(context.externalCacheDir, fileName)

                                        // 保存图片到临时文件
                                        FileOutputStream(file).use { out ->
                                            resource.compress(
                                                Bitmap.CompressFormat.JPEG,
                                                100,
                                                out
                                            )
                                        }

                                        // 保存到相册
                                        val result = AlbumUtils.saveToAlbum(
                                            context,
                                            file.absolutePath,
                                            "image/",
                                            false
                                        )

                                        // saveToAlbum counts as successful only when it returns a
                                        // non-empty string; null or empty gives the failure toast.
                                        if (!result.isNullOrEmpty()) {
                                            ThingToast.showIconToastWithDuration(
                                                context,
                                                context.getString(com.calverex.smart.ai.markdown.R.string.save_image_success),
                                                ToastIcon.RIGHT.getResId(),
                                                Toast.LENGTH_LONG
                                            )
                                        } else {
                                            ThingToast.showIconToastWithDuration(
                                                context,
                                                context.getString(com.calverex.smart.ai.markdown.R.string.save_image_failed),
                                                ToastIcon.ATTENTION.getResId(),
                                                Toast.LENGTH_LONG
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Any exception from writing the cache file or saving to
                                        // the album is reported with the same failure toast as an
                                        // empty result.
                                        ThingToast.showIconToastWithDuration(
                                            context,
                                            context.getString(com.calverex.smart.ai.markdown.R.string.save_image_failed),
                                            ToastIcon.ATTENTION.getResId(),
                                            Toast.LENGTH_LONG
                                        )
                                    }
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                    // Reaching here with no earlier ready or failed callback means
                                    // the request was cleared before it finished, for example when
                                    // the activity's lifecycle ends it, so the save is reported as
                                    // failed.
                                    if (finished) return
                                    ThingToast.showIconToastWithDuration(
                                        context,
                                        context.getString(com.calverex.smart.ai.markdown.R.string.save_image_failed),
                                        ToastIcon.ATTENTION.getResId(),
                                        Toast.LENGTH_LONG
                                    )
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    finished = true
                                    ThingToast.showIconToastWithDuration(
                                        context,
                                        context.getString(com.calverex.smart.ai.markdown.R.string.save_image_failed),
                                        ToastIcon.ATTENTION.getResId(),
                                        Toast.LENGTH_LONG
                                    )
                                }
                            })
                    } else {
                        ThingToast.showThemedToast(
                            context,
                            context.getString(com.calverex.smart.ai.markdown.R.string.save_image_failed),
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }

        val actionList = ArrayList<PreviewActionItem>()
        actionList.add(previewActionItem)
        PreviewAction.getInstance().setActionItems(actionList)
    }

    fun getImageExtension(url: String): String {
        // 尝试从 URL 中获取扩展名
        val lastDotIndex = url.lastIndexOf('.')
        // A URL with no dot, or whose only dot is its last character such as "img.", falls through
        // to the .jpg default.
        if (lastDotIndex != -1 && lastDotIndex < url.length - 1) {
            val ext = url.substring(lastDotIndex)
            return ext.normalizeExtension()
        }

        // 默认使用 jpg
        return ".jpg"
    }

    /**
     * Lowercases the receiver and keeps it only if it is one of six known image extensions
     * including the dot. Anything else, even a bare "jpg" without the dot, maps to ".jpg".
     */
    fun String.normalizeExtension(): String {
        val lowerExt = this.lowercase()
        return when (lowerExt) {
            ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" -> lowerExt
            else -> ".jpg"
        }
    }
}
