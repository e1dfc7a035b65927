package unnamed;

import com.tuya.smart.home.sdk.api.config.IApConnectListener;

/**
 * Convenience methods for AP (Access Point) connection handling.
 */
public final class ApConnectListeners {

    /**
     * Does nothing.
     *
     * @param callback The AP connection callback listener.
     */
    public static void notifyApConnect(IApConnectListener callback, String arg) {
    }
}
