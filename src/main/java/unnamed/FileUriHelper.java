package unnamed;

import android.os.Build;

/** Where the app keeps its media: from Android 10 on, storage is scoped to the app. */
public final class FileUriHelper {

    private FileUriHelper() {
    }

    public static boolean useScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
