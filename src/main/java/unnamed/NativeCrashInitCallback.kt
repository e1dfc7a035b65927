package unnamed

import android.app.Application
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.crashcaught.ICrashCallback

/**
 * Told of a native crash as the process ends. Its record stays in the log folder; the next start's
 * CrashReportInit.reportCrash sends and deletes it.
 */
class NativeCrashInitCallback(private val application: Application) : ICrashCallback {

    override fun onResult(path: String, emergency: String, stackTrace: String) {
        L.e("NativeCrashInitCallback", "native crash of ${application.packageName} kept at $path")
    }
}
