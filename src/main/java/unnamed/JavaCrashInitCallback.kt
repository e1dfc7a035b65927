package unnamed

import android.app.Application
import com.tuya.smart.crashcaught.ICrashCallback
import com.tuya.smart.crashcaught.report.ReportService
import java.io.File

/** Reports each caught Java crash, with its record and the interceptors' values, as it happens. */
class JavaCrashInitCallback(private val application: Application) : ICrashCallback {

    override fun onResult(path: String, emergency: String, stackTrace: String) {
        val content = readRecord(path, emergency)
        ReportService.reportJavaCrashFromSystem(application, content, JavaCrashHandler.getInstance().extra)
    }
}

/** The record's text: the file at [path], or [emergency] when it couldn't be written. */
internal fun readRecord(path: String, emergency: String): String {
    if (path.isNotEmpty()) {
        val file = File(path)
        if (file.isFile) {
            return file.readText()
        }
    }
    return emergency
}
