/*
 * Starts one background thread per download, streams the response body to a file named from the
 * url, and posts progress, success or failure to the main thread. The calls map holds the live
 * call for each url. It lets cancel and release stop a download, and it lets a newer download of
 * the same url take over from an older one.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import okhttp3.Call
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads an audio file into the app's camera audio download folder, on its own thread, telling
 * the progress (0 to 1, when the size is known), then the file's path or the failure (its message
 * and code: the HTTP status, or -1), on the main thread. A download can be cancelled by its url.
 */
class AudioDownloadHelper(private val context: Context) {
    private val calls = ConcurrentHashMap<String, Call>()
    private val main = Handler(Looper.getMainLooper())

    fun download(url: String?, progress: (Float) -> Unit, success: (String) -> Unit, failure: (String, Int) -> Unit) {
        if (url.isNullOrEmpty()) {
            failure("url is empty", -1)
            return
        }
        val call = try {
            FenriRaNetWork.getOkHttpClient().newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            failure("bad url: $url", -1)
            return
        }
        // A second download of the same url cancels the first. The first's thread then sees that
        // the entry is not its own and leaves the shared file alone.
        calls.put(url, call)?.cancel()
        val target = File(AudioFileUtils.getIpcDownloadDir(context), Integer.toHexString(url.hashCode()) + "_" + File(url).name.substringBefore('?'))
        Thread({
            try {
                call.execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        main.post { failure("download failed: HTTP ${response.code}", response.code) }
                        return@use
                    }
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // contentLength is -1 when the size is unknown, and then no
                                // progress is posted. Otherwise one post goes out for each buffer
                                // read.
                                if (total > 0) {
                                    val fraction = done.toFloat() / total
                                    main.post { progress(fraction) }
                                }
                            }
                        }
                    }
                    main.post { success(target.absolutePath) }
                }
            } catch (e: Exception) {
                if (calls[url].let { it == null || it === call }) {
                    target.delete()
                }
                // A cancelled call reports nothing. Its partial file was deleted above, because
                // cancel had already removed the entry.
                if (!call.isCanceled()) {
                    main.post { failure(e.message ?: "download failed", -1) }
                }
            } finally {
                // Removes the entry only if it is still this call, so a newer download of the same
                // url keeps its own entry.
                calls.remove(url, call)
            }
        }, "audio-download").start()
    }

    fun cancel(url: String?) {
        if (url != null) {
            calls.remove(url)?.cancel()
        }
    }

    fun release() {
        for (call in calls.values) {
            call.cancel()
        }
        calls.clear()
    }
}
