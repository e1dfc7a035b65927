package com.calverex.smart.luncherwidget.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

/**
 * The icon at the url, or null when there is none or it can't be read (the widget then shows its
 * placeholder art). Called off the main thread.
 */
fun loadBitmap(url: String?): Bitmap? {
    if (url.isNullOrEmpty()) return null
    return try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        log("icon not loaded: ${e.message}")
        null
    }
}
