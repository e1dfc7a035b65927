@file:JvmName("FileUtilKt")

package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

/** Copies what the uri names (a file or a content uri) into target, making its folder. */
fun copyUriToFile(uri: Uri, context: Context, target: File, bufferSize: Int) {
    target.parentFile?.mkdirs()
    val input = context.contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")
    input.use { source -> target.outputStream().use { source.copyTo(it, bufferSize) } }
}
