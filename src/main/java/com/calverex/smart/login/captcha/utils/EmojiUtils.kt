package com.calverex.smart.login.captcha.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * The device's emoji rendering as a fingerprint for the captcha: a few emoji drawn with the
 * system font, and the MD5 (hex) of the pixels.
 */
object EmojiUtils {
    private const val EMOJI = "\uD83D\uDE00\uD83D\uDC36\uD83C\uDF4E\u2764\uFE0F\uD83D\uDE80"

    fun getEmojiHash(): String {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 32f
            color = Color.BLACK
        }
        val bitmap = Bitmap.createBitmap(200, 48, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(EMOJI, 0f, 36f, paint)
        val pixels = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(pixels)
        bitmap.recycle()
        return MessageDigest.getInstance("MD5").digest(pixels.array())
            .joinToString("") { "%02x".format(it) }
    }
}
