/*
 * Downloads a URL into a file on the IO dispatcher with one shared OkHttp client. When
 * supportResume is set and the file exists, it sends a Range request from the current file length.
 * A 206 reply appends to the file; any other successful reply rewrites it from the start. Progress
 * is a fraction reported after each chunk, and every failure returns false instead of throwing.
 */
package unnamed

import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object FileDownloader {

    val TAG = "FileDownloader"
    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .build()

    suspend fun downloadFile(
        url: String,
        destFile: File,
        onProgress: (Float) -> Unit = {},
        supportResume: Boolean
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            destFile.parentFile?.mkdirs()

            // With resume off, an existing file is rewritten from offset zero.
            var downloadedBytes = if (supportResume && destFile.exists()) destFile.length() else 0L

            // Resume from the bytes already on disk
            val request = Request.Builder()
                .url(url)
                .apply {
                    if (downloadedBytes > 0) {
                        addHeader("Range", "bytes=$downloadedBytes-")
                    }
                }
                .build()

            // execute blocks the thread, which is why the whole function runs inside
            // Dispatchers.IO.
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                L.e(TAG, "❌ Download failed: ${response.code}")
                response.close()
                return@withContext false
            }
            // A plain 200 carries the full body, so the download starts over from the beginning.
            if (response.code != 206) downloadedBytes = 0L

            val body = response.body ?: return@withContext false
            // The body length counts only the remaining bytes, so the existing offset is added.
            // When the length is unknown, contentLength is -1 and no progress is reported.
            val totalBytes = body.contentLength() + downloadedBytes

            // Append mode is used only after a 206. For example, with 1000 bytes on disk and 500
            // more in the reply, totalBytes is 1500 and the last chunk reports 1.0.
            body.byteStream().use { inputStream ->
                FileOutputStream(destFile, supportResume && downloadedBytes > 0).use { outputStream ->
                    val buffer = ByteArray(8 * 1024)
                    var read: Int

                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                        downloadedBytes += read
                        val progress = downloadedBytes / totalBytes.toFloat()
                        if (body.contentLength() >= 0) onProgress(progress)
                    }
                    outputStream.flush()
                }
            }

            response.close()
            L.i(TAG, "✅ Download complete: ${destFile.absolutePath}")
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
