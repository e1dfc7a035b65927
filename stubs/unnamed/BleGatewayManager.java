// Stand-in for the BLE SDK's BLE-gateway manager (its package is lost): it connects a BLE gateway's
// sub-devices to or from the gateway over the phone's radio, which can't be had here. Each task
// fails at once: no gateway is reached.
package unnamed;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;

public final class BleGatewayManager {
    public static final BleGatewayManager INSTANCE = new BleGatewayManager();

    /** The error code of a task that reaches no gateway. */
    public static final String NOT_CONNECTED = "BLE_GATEWAY_NOT_CONNECTED";

    private BleGatewayManager() {
    }

    public void sendGatewayConnectTask(String devId, HashMap<String, Object> args, IResultCallback callback) {
        fail(devId, callback);
    }

    public void sendGatewayDisconnectTask(String devId, HashMap<String, Object> args, IResultCallback callback) {
        fail(devId, callback);
    }

    private static void fail(String devId, IResultCallback callback) {
        if (callback != null) {
            callback.onError(NOT_CONNECTED, "no BLE gateway reached: " + devId);
        }
    }
}
