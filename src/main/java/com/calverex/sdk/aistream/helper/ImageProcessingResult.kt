package com.calverex.sdk.aistream.helper

/** An image made ready to send: its encoded bytes, size in px and format ("jpeg"). */
class ImageProcessingResult(
    val imageData: ByteArray,
    val width: Int,
    val height: Int,
    val format: String
)
