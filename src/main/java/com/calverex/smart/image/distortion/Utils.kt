/*
 * Converts bitmaps to and from raw pixel byte arrays and writes a bitmap to a timestamped JPEG;
 * ImageDistortionServiceImpl uses these helpers around its native call.
 */
package com.calverex.smart.image.distortion

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.jvm.JvmStatic

object Utils {

    @JvmStatic
    fun toByteArray(bitmap: Bitmap): ByteArray {
        // Sized by byteCount so the buffer holds exactly the pixel copy; array() returns the
        // buffer's backing array rather than a copy.
        val buffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer)
        return buffer.array()
    }

    @JvmStatic
    fun toBitmap(byteArray: ByteArray, width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, config)
        // The array must hold at least width times height times the config's bytes per pixel, or
        // copyPixelsFromBuffer throws.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(byteArray))
        return bitmap
    }

    @JvmStatic
    fun saveBitmapToFile(context: Context, outPath: String?, bitmap: Bitmap?): String? {
        bitmap ?: return null
        var fos: FileOutputStream? = null

        // Files are named distortion_ followed by the current milliseconds and .jpg.
        val fileName = "distortion_" + System.currentTimeMillis().toString() + ".jpg"
        var dir:File? = null

        if (outPath != null) {
            dir = File(outPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        } else {
            // Without outPath the file is written to the app cache directory.
            dir = context.cacheDir
        }

        val file = File(dir, fileName)

        return try {
            fos = FileOutputStream(file)
            // Saves at quality 90; the compress result is not checked, so the path is returned
            // whenever no IOException is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
