package unnamed;

import android.content.Context;

/** The app's package name. */
public class PackageNameUtil {

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
