/*
 * Decides whether a picked file is importable audio, either by its MIME type or by the text after
 * the last dot in its path. Both checks ignore case and reject null or empty input.
 */
package com.calverex.smart.earphone.enhance.common.constant

object AudioImportConstants {
    val mimeTypes = arrayOf("audio/mpeg", "audio/mp4", "audio/wav", "audio/x-wav")
    private val extensions = arrayOf("mp3", "m4a", "wav")

    fun isSupportedMimeType(mimeType: String?): Boolean {
        val safeMimeType = mimeType?.takeIf { it.isNotEmpty() }?.lowercase() ?: return false
        return mimeTypes.any { it.equals(safeMimeType, ignoreCase = true) }
    }

    fun isSupportedExtension(filePath: String?): Boolean {
        val safePath = filePath?.takeIf { it.isNotEmpty() } ?: return false
        // A path with no dot yields "" and is rejected, while "clip.MP3" yields "mp3" and matches.
        val extension = safePath.substringAfterLast('.', "").lowercase()
        if (extension.isEmpty()) return false
        return extensions.any { it.equals(extension, ignoreCase = true) }
    }
}
