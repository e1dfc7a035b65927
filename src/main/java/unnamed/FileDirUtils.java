package unnamed;

import com.calverex.smart.api.MicroContext;

/** The app's own folders. */
public final class FileDirUtils {
    private FileDirUtils() {
    }

    /** The app's root data folder (the parent of its files folder). */
    public static String getRootPath() {
        return MicroContext.getApplication().getFilesDir().getParent();
    }
}
