package unnamed;

import android.content.Context;

/** Network state of the network diagnosis screens (the share helpers' check). */
public final class LDNetUtil {
    private LDNetUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        return ShareUtils.isNetworkAvailable(context);
    }
}
