package unnamed

import android.os.Handler
import android.os.Looper

/** Calls [onTimeout] on the main thread [seconds] after [start], unless [cancel] comes first. */
class ScanCountdownTimer(private val seconds: Long, private val onTimeout: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())

    private val timeout = Runnable { onTimeout() }

    fun start() {
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, seconds * 1000)
    }

    fun cancel() {
        handler.removeCallbacks(timeout)
    }
}
