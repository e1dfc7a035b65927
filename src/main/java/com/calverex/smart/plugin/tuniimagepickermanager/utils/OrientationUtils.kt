package com.calverex.smart.plugin.tuniimagepickermanager.utils

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream

object OrientationUtils {

    /** Whether the image's EXIF names an orientation. */
    @JvmStatic
    fun hasOrientation(source: ByteArray): Boolean =
        exif(source)?.getAttribute(ExifInterface.TAG_ORIENTATION) != null

    /** The degrees that the image must turn to stand upright (0, 90, 180, 270). */
    @JvmStatic
    fun readOrientation(source: ByteArray): Int = exif(source)?.rotationDegrees ?: 0

    private fun exif(source: ByteArray): ExifInterface? =
        try {
            ExifInterface(ByteArrayInputStream(source))
        } catch (e: Exception) {
            null
        }
}
