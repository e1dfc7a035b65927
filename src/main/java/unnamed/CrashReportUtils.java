package unnamed;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * The crash report calls that the Bugly crash service (com.tuya.smart.bugly.BuglyService) makes,
 * handed on to Bugly's crash report SDK (com.tencent.bugly:crashreport): a caught exception is
 * posted as it is, an error message is posted as a caught exception named by its key.
 */
public final class CrashReportUtils {

    private CrashReportUtils() {
    }

    public static void postCatchedException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    public static void postError(String key, String message) {
        CrashReport.postCatchedException(new Throwable(key + ": " + message));
    }
}
