package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl;
import com.calverex.smart.android.common.utils.L;

/**
 * The pairing flows that the entrance module's routes other than the entrance hand on to: the
 * activator's scan and re-pairing entrance (ThingConfigManagerImpl) takes an offline device's
 * re-pairing, a GPRS module's code, a scanned code's URL or parsed action, a virtual device and a
 * gateway's sub-device pairing. The scan-add screen is not built yet: that request is logged.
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

    /** A sub-device's pairing under a gateway: the product's guide, as a sub-device's re-pairing goes. */
    public void startGwSubConfig(Context context, String productId, String gwDevId) {
        ThingConfigManagerImpl.getInstance().checkPidActiveGuide(context, productId, gwDevId);
    }

    public void addVirtualDevice(Context context, Bundle params) {
        ThingConfigManagerImpl.getInstance().activateVirtualDevice(context, params);
    }
}
