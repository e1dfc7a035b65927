package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** The app's package name, and dp in pixels (the system's density without a context). */
public class PackageNameUtil {

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
