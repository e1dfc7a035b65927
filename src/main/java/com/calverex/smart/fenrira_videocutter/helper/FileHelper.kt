package com.calverex.smart.fenrira_videocutter.helper

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Makes the folder and an empty file named name in it; null when either can't be made. */
fun createFile(dirPath: String, name: String): File? {
    val dir = File(dirPath)
    if (!dir.exists() && !dir.mkdirs()) return null
    val file = File(dir, name.trimStart('/'))
    return try {
        if (file.exists() || file.createNewFile()) file else null
    } catch (e: java.io.IOException) {
        null
    }
}

/** Writes the bitmap as a JPEG into the cache's video_cutter folder; null when it can't be written. */
fun saveBitmapToFile(bitmap: Bitmap, context: Context): File? {
    val file = createFile(
        "${context.cacheDir.absolutePath}/video_cutter",
        "/THUMB${System.currentTimeMillis()}.jpg"
    ) ?: return null
    return try {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    } catch (e: java.io.IOException) {
        null
    }
}
