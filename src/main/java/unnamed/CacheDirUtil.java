package unnamed;

import android.content.Context;

import java.io.File;

/** The app's cache folder, or a named folder in it (made when it is missing). */
public class CacheDirUtil {

    public static File getCacheDir(Context context, String name) {
        File dir = name == null ? context.getCacheDir() : new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
