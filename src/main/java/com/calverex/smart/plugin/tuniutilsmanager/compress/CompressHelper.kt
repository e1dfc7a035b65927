package com.calverex.smart.plugin.tuniutilsmanager.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** The image file decoded through a stream of it (null when it can't be read). */
private fun decode(path: String, options: BitmapFactory.Options?): Bitmap? =
    try {
        FileInputStream(path).use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: java.io.IOException) {
        null
    }

/**
 * Decodes the image at [path] scaled to fit in [width] x [height] (its aspect kept; a side of 0 or
 * less does not bound it), or null when it can't be read.
 */
fun decodeSampledBitmap(path: String, width: Int, height: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    decode(path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
        return null
    }
    var sample = 1
    while ((width > 0 && bounds.outWidth / (sample * 2) >= width) ||
        (height > 0 && bounds.outHeight / (sample * 2) >= height)) {
        sample *= 2
    }
    val decoded = decode(path, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: return null
    val scale = minOf(
        if (width > 0) width.toFloat() / decoded.width else 1f,
        if (height > 0) height.toFloat() / decoded.height else 1f,
        1f
    )
    if (scale >= 1f) {
        return decoded
    }
    val fitted = Bitmap.createScaledBitmap(
        decoded, maxOf(1, (decoded.width * scale).toInt()), maxOf(1, (decoded.height * scale).toInt()), true
    )
    if (fitted !== decoded) {
        decoded.recycle()
    }
    return fitted
}

/** Writes [bitmap] to [file] as a JPEG of the given quality; nothing is written for a null bitmap. */
fun saveBitmapAsJpeg(file: File, bitmap: Bitmap?, quality: Int) {
    bitmap ?: return
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
}

/**
 * Lowers the JPEG at [path]'s quality from [quality] in steps of ten until the file holds at most
 * [maxFileSize] bytes (or the quality reaches ten); a size of 0 or less leaves it as it is.
 */
fun compressToSize(path: String, quality: Int, maxFileSize: Long) {
    val file = File(path)
    if (maxFileSize <= 0 || file.length() <= maxFileSize) {
        return
    }
    val bitmap = decode(path, null) ?: return
    var q = quality
    var bytes: ByteArray
    do {
        q -= 10
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out)
        bytes = out.toByteArray()
    } while (bytes.size > maxFileSize && q > 10)
    file.writeBytes(bytes)
    bitmap.recycle()
}
