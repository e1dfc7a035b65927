// Stand-in for the voice-assistant SDK's IP list logger (its package is lost; no registry serves the
// SDK): writes to the platform log.
package unnamed;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
