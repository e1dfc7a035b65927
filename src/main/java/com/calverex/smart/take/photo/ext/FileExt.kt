/*
 * Copies the bytes behind a content Uri into a local file through the context's content resolver.
 */
package com.calverex.smart.take.photo.ext

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

internal fun Uri.copyUriToFile(
    context: Context, target: File, bufferSize: Int
): File {
    val s = this
    target.apply {
        parentFile?.mkdirs()                                          // 保证父级存在
        // If the resolver gives a null stream, the target is still created or truncated to empty
        // and returned.
        context.contentResolver.openInputStream(s).use { input ->
            FileOutputStream(this).use { out ->
                input?.copyTo(out, bufferSize)
            }
        }
    }

    return target
}
