package com.tuya.smart.album.bean

/**
 * A media item's kind read from its MIME type (written from its caller, MediaBean): "video/..." is a
 * video, "image/..." a picture.
 */
object MimeType {

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true
}
