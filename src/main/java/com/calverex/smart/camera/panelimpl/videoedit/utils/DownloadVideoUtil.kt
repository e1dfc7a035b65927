package com.calverex.smart.camera.panelimpl.videoedit.utils

import android.content.Context
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MediaScannerUtils
import java.io.File

/**
 * Saves an edited clip to the phone's album: the caller writes the clip to dir + fileName in its
 * cache step and calls the step's CacheCallback.onFinish when done (whether or not it wrote it);
 * a written file is then put in the album, and the result (the album's path, or null) goes to
 * onResult.
 */
object DownloadVideoUtil {

    /** Told once the cache step has ended. */
    interface CacheCallback {
        fun onFinish()
    }

    fun downloadVideo(
        context: Context,
        fileName: String,
        dir: String,
        cache: (CacheCallback) -> Unit,
        onResult: ((String?) -> Unit)?
    ) {
        val file = File(dir, fileName)
        cache(object : CacheCallback {
            override fun onFinish() {
                val saved = if (file.isFile && file.length() > 0) {
                    MediaScannerUtils(context).insertToAlbum(file.absolutePath, "video/mp4")
                } else {
                    null
                }
                L.e("[VideoEdit]DownloadVideoUtil", "downloadVideo, $file saved to $saved")
                onResult?.invoke(saved)
            }
        })
    }
}
