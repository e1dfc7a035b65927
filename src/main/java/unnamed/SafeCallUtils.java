package unnamed;

import java.util.concurrent.Callable;

import com.calverex.smart.camera.utils.L;

/** Runs a call and gives its result, or null when it throws (the multi-camera page's position lookups). */
public final class SafeCallUtils {
    private SafeCallUtils() {
    }

    public static <T> T call(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            L.e("SafeCallUtils", "call failed: " + e);
            return null;
        }
    }
}
