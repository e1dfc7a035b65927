package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException

object VideoUtil {

    /** The video's size in bytes (0 when it can't be opened). */
    @JvmStatic
    fun getVideoSize(context: Context, uri: Uri): Long = try {
        context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
    } catch (e: FileNotFoundException) {
        0L
    } catch (e: SecurityException) {
        0L
    }
}
