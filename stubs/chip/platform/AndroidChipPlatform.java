// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.platform;

import android.content.Context;

/** The platform the controller runs on; it holds the Bluetooth manager whose links PASE uses. */
public final class AndroidChipPlatform {
    private static AndroidChipPlatform instance;
    private final AndroidBleManager bleManager = new AndroidBleManager();

    private AndroidChipPlatform() {
    }

    public static synchronized AndroidChipPlatform getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidChipPlatform();
        }
        return instance;
    }

    public AndroidBleManager getBLEManager() {
        return bleManager;
    }
}
