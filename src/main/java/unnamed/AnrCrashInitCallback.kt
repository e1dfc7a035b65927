package unnamed

import android.app.Application
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.crashcaught.ICrashCallback

/**
 * Told of an ANR. Its record stays in the log folder; the next start's CrashReportInit.reportCrash
 * sends and deletes it.
 */
class AnrCrashInitCallback(private val application: Application) : ICrashCallback {

    override fun onResult(path: String, emergency: String, stackTrace: String) {
        L.e("AnrCrashInitCallback", "ANR of ${application.packageName} kept at $path")
    }
}
