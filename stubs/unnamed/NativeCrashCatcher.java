// Stand-in for the loader of the crash catcher's native library (no registry serves it, and it
// can't be had here): there is nothing to load, so it only notes that native catching is off.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class NativeCrashCatcher {
    private NativeCrashCatcher() {}

    public static void init(Context context) {
        Log.i("NativeCrashCatcher", "no native crash catcher in this build: Java crashes only");
    }
}
