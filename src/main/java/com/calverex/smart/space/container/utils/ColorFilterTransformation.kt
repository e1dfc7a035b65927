/*
 * Glide bitmap transformation that repaints every visible pixel in the single color held by color
 * while keeping each pixel's alpha, through an SRC_ATOP color filter. The disk cache key is built
 * only from that color.
 */
package com.calverex.smart.space.container.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class ColorFilterTransformation : BitmapTransformation() {

    private var color: Int = 0

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        // The output keeps the source size, not outWidth and outHeight, and falls back to
        // ARGB_8888 when the source has no config.
        val bitmap = Bitmap.createBitmap(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)

        Canvas(bitmap).apply {
            drawBitmap(toTransform, 0f, 0f, paint)
        }

        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val data = color.toString().toByteArray()
        messageDigest.update(data)
    }

}
