package unnamed

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.calverex.smart.crashcaught.thing.utils.isMainThreadCrashTooFrequent
import com.calverex.smart.crashcaught.thing.utils.isWorkThreadCrashTooFrequent
import com.calverex.smart.crashcaught.thing.utils.recordMainThreadCrash
import com.calverex.smart.crashcaught.thing.utils.recordWorkThreadCrash
import com.tuya.smart.crashcaught.ICrashCallback
import com.tuya.smart.crashcaught.tuya.CrashReportActivity

/**
 * The app's own guard against a crash loop: each Java crash's time is kept (the main thread's
 * apart from the others'); when they come too often, the crash report screen opens with the
 * record, where the user can send the log or clear the app's cached data.
 */
class JavaCrashCallback(private val application: Application) : ICrashCallback {

    override fun onResult(path: String, emergency: String, stackTrace: String) {
        val now = System.currentTimeMillis()
        val tooFrequent = if (Looper.myLooper() == Looper.getMainLooper()) {
            recordMainThreadCrash(now)
            isMainThreadCrashTooFrequent()
        } else {
            recordWorkThreadCrash(now)
            isWorkThreadCrashTooFrequent()
        }
        if (tooFrequent) {
            val intent = Intent(application, CrashReportActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(CrashReportActivity.EXTRA_ERROR, readRecord(path, emergency))
            application.startActivity(intent)
        }
    }
}
