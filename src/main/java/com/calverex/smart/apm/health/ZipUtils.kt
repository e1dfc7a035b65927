/*
 * Gzips a string's bytes, UTF-8 by default; null or empty input gives null.
 */
package com.calverex.smart.apm.health

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

fun String?.compress(): ByteArray? = this.compress("UTF-8")

fun String?.compress(encoding: String): ByteArray? {
    if (this == null || this.isEmpty()) return null
    val baos = ByteArrayOutputStream()
    try {
        val gzip = GZIPOutputStream(baos)
        gzip.write(this.toByteArray(charset(encoding)))
        // Close writes the gzip trailer before the buffer is read; IOException is ignored.
        gzip.close()
    } catch (e: IOException) {
    }
    return baos.toByteArray()
}
