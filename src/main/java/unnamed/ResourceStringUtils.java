package unnamed;

import android.content.Context;

/** A string resource with its %s places filled (the mesh add dialog's counts). */
public final class ResourceStringUtils {

    private ResourceStringUtils() {
    }

    public static String format(Context context, int resId, Object... args) {
        return String.format(context.getString(resId), args);
    }
}
