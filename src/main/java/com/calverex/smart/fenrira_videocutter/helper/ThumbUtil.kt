package com.calverex.smart.fenrira_videocutter.helper

import android.content.Context
import android.media.MediaMetadataRetriever
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Reads count frames of a video, one every gap milliseconds, on a thread of its own; each frame is
 * saved to a file and handed on with its index (on that thread).
 */
class ThumbUtil(private val context: Context) {

    private var executor: ExecutorService? = null
    private var task: Future<*>? = null

    fun loadThumbnails(path: String, gap: Int, count: Int, callback: (String, Int) -> Unit) {
        cancel()
        val pool = executor ?: Executors.newSingleThreadExecutor().also { executor = it }
        task = pool.submit {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                for (index in 0 until count) {
                    if (Thread.currentThread().isInterrupted) break
                    val frame = retriever.getFrameAtTime(
                        index * gap * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    ) ?: continue
                    val file = saveBitmapToFile(frame, context) ?: continue
                    callback(file.absolutePath, index)
                }
            } catch (e: RuntimeException) {
                // an unreadable video has no thumbnails
            } finally {
                retriever.release()
            }
        }
    }

    fun cancel() {
        task?.cancel(true)
        task = null
    }

    fun release() {
        cancel()
        executor?.shutdownNow()
        executor = null
    }
}
