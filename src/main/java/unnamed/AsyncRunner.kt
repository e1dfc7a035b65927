package unnamed

import android.os.Handler
import android.os.Looper

/** Runs a block on the main thread: at once when called there, else posted to its looper. */
object AsyncRunner {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
