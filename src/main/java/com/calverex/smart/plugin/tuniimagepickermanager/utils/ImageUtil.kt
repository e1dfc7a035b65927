package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object ImageUtil {

    /** The image's width and height, read from its header. */
    @JvmStatic
    fun getImageSize(file: File): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /** Writes the bitmap as a JPEG into the app's cache and answers the file. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): File {
        val file = File(context.cacheDir, "thumb_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
