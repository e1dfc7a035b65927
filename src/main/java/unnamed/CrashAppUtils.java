package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The app facts that the crash catcher writes into each crash record. */
public final class CrashAppUtils {
    private CrashAppUtils() {}

    /** The app's version name, or "" when the package manager doesn't know it. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
