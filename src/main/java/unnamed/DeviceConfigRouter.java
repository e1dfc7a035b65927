package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl;
import com.calverex.smart.android.common.utils.L;

/**
 * The pairing flows that the entrance module's routes other than the entrance hand on to: the
 * activator's scan and re-pairing entrance (ThingConfigManagerImpl) takes an offline device's
 * re-pairing, a GPRS module's code, a scanned code's URL or parsed action and a virtual device.
 * The scan-add and gateway sub-device screens are not built yet: those requests are logged.
 */
public class DeviceConfigRouter {
    private static final String TAG = "DeviceConfigRouter";
    private static final DeviceConfigRouter INSTANCE = new DeviceConfigRouter();

    public static DeviceConfigRouter getInstance() {
        return INSTANCE;
    }

    public void reconnectOffline(Context context, String devId) {
        ThingConfigManagerImpl.getInstance().startReActiveGuide(context, devId);
    }

    public void startGprsConfig(String uuid) {
        ThingConfigManagerImpl.getInstance().sendGprsEvent(uuid);
    }

    public void startScanDevConfig(Context context, String url) {
        ThingConfigManagerImpl.getInstance().fetchScanAction(context, url);
    }

    public void startScanParseBind(Context context, String actionName, String actionData, String from) {
        ThingConfigManagerImpl.getInstance().handleScanResult(context, actionName, actionData, from);
    }

    public void startDeviceScanAdd(Context context, String uuid, String devId) {
        L.w(TAG, "no scan-add screen for " + uuid);
    }

    public void startGwSubConfig(Context context, String productId, String gwDevId) {
        L.w(TAG, "no gateway sub-device screen for " + gwDevId);
    }

    public void addVirtualDevice(Context context, Bundle params) {
        ThingConfigManagerImpl.getInstance().activateVirtualDevice(context, params);
    }
}
