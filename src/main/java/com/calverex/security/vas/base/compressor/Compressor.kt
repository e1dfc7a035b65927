package com.calverex.security.vas.base.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Makes a smaller JPEG copy of a picture for upload (the maintenance order's photos): the picture,
 * a file path or a content uri, is read, scaled down so its longer side is at most [maxSize] pixels,
 * and written at [quality] into the destination folder. [compress] gives the copy's path, or null
 * when the picture can't be read or written.
 */
class Compressor private constructor(private val context: Context) {

    private var destination: String? = null
    private var source: Uri? = null
    private var maxSize = 1280
    private var quality = 80

    fun setDestination(path: String): Compressor = apply { destination = path }

    fun load(uri: Uri): Compressor = apply { source = uri }

    fun compress(): String? {
        val uri = source ?: return null
        val folder = File(destination ?: context.cacheDir.absolutePath)
        if (!folder.exists() && !folder.mkdirs()) return null
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            open(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2
            val decoded = open(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            } ?: return null
            val scale = maxSize.toFloat() / maxOf(decoded.width, decoded.height)
            val bitmap = if (scale < 1f) {
                Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
            } else {
                decoded
            }
            val out = File(folder, "compressed_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    private fun open(uri: Uri): InputStream? =
        if (uri.scheme == null || uri.scheme == "file") {
            FileInputStream(uri.path)
        } else {
            context.contentResolver.openInputStream(uri)
        }

    companion object {
        @JvmStatic
        fun with(context: Context): Compressor = Compressor(context)
    }
}
