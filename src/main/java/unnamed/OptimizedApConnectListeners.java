/*
 * Empty static methods, one for each connection event, each taking an IOptimizedApConnectListener
 * and the event's values. None of them calls the listener, so start, progress, success, error and
 * failure reports all go nowhere. Progress values, tokens and device ids are not stored.
 */
package unnamed;

import com.calverex.smart.home.sdk.api.config.IOptimizedApConnectListener;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class OptimizedApConnectListeners {

    public static void onConnectError(IOptimizedApConnectListener listener, int errorCode) {
        // no-op
    }

    public static void onConnectStart(IOptimizedApConnectListener listener) {
        // no-op
    }

    public static void onConnectProgress(IOptimizedApConnectListener listener, int progress) {
        // no-op
    }

    public static void onConnectSuccess(IOptimizedApConnectListener listener) {
        // no-op
    }

    public static void onDeviceDiscovered(IOptimizedApConnectListener listener, DeviceBean deviceBean) {
        // no-op
    }

    public static void onTokenReceived(IOptimizedApConnectListener listener, String token) {
        // no-op
    }

    public static void onDeviceIdReceived(IOptimizedApConnectListener listener, String deviceId) {
        // no-op
    }

    /**
     * Drops both the code and the message, whereas onConnectError takes only a code.
     */
    public static void onConnectFailure(IOptimizedApConnectListener listener, int errorCode, String errorMessage) {
        // no-op
    }
}
