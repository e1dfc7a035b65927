package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;

/**
 * The pairing flows that the entrance module's routes other than the entrance hand on to (offline
 * reconnect, GPRS, scanned codes, gateway sub-devices, virtual devices). Their screens are not built
 * yet, so each request is logged and not opened; the module table gives this module only the
 * entrance's routes.
 */
public class DeviceConfigRouter {
    private static final String TAG = "DeviceConfigRouter";
    private static final DeviceConfigRouter INSTANCE = new DeviceConfigRouter();

    public static DeviceConfigRouter getInstance() {
        return INSTANCE;
    }

    public void reconnectOffline(Context context, String devId) {
        L.w(TAG, "no offline-reconnect screen for " + devId);
    }

    public void startGprsConfig(String uuid) {
        L.w(TAG, "no GPRS pairing screen for " + uuid);
    }

    public void startScanDevConfig(Context context, String url) {
        L.w(TAG, "no scanned-code pairing screen for " + url);
    }

    public void startScanParseBind(Context context, String actionName, String actionData, String from) {
        L.w(TAG, "no scanned-code bind screen for " + actionName);
    }

    public void startDeviceScanAdd(Context context, String uuid, String devId) {
        L.w(TAG, "no scan-add screen for " + uuid);
    }

    public void startGwSubConfig(Context context, String productId, String gwDevId) {
        L.w(TAG, "no gateway sub-device screen for " + gwDevId);
    }

    public void addVirtualDevice(Context context, Bundle params) {
        L.w(TAG, "no virtual-device screen");
    }
}
