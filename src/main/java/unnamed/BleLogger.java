package unnamed;

import com.calverex.smart.android.common.utils.L;

/**
 * The log of the app's Bluetooth channel and automation traces (the scene page's BLE sends, the
 * account list's test markers): one line under the given tag, at info level.
 */
public final class BleLogger {

    private BleLogger() {
    }

    public static void log(String tag, String msg) {
        L.i(tag, msg);
    }
}
