/*
 * OkHttp request body that streams a file to the sink in chunks. After each chunk it reports the
 * uploaded bytes, the total, an integer percent and a completion flag to the listener. The total
 * is the file size read when contentLength is called.
 */
package unnamed

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.earphone.enhance.manager.task.upload.UploadProgressListener
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val listener: UploadProgressListener
) : RequestBody() {

    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // The buffer is taken from the shared pool and handed back with release.
        val buffer = ByteArrayPool.getInstance().acquire(8192);
        FileInputStream(file).use { inputStream ->
            val fileLength = contentLength()
            var uploaded = 0L
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                sink.write(buffer!!, 0, bytesRead)
                uploaded += bytesRead
                // Integer percent, for example 4096 of 8192 bytes gives 50. An empty file never
                // enters the loop, so this never divides by zero.
                val percent = ((uploaded * 100) / fileLength).toInt()
                // The completion flag is true once the uploaded count equals the length read
                // before the loop.
                listener.onProgress(uploaded, fileLength, percent, uploaded == fileLength)
                ByteArrayPool.getInstance().release(buffer)
            }
        }
    }
}
