package com.calverex.smart.camera.ipccamerasdk.dp;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * A camera's data points by code, on the camera SDK's DP helper of the device: publishing a value
 * and listening to the device's changes (its data points, online state, removal).
 */
public class DpHelper {

    private final IThingIPCDpHelper helper;

    public DpHelper(String devId) {
        helper = ThingIPCSdk.createIPCDpHelper(devId);
    }

    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        if (helper != null) {
            helper.publishDps(dpCode, value, callback);
        }
    }

    public void addDevListener(OnDeviceChangedListener listener) {
        if (helper != null) {
            helper.addDevListener(listener);
        }
    }

    public <T> T getCurrentValue(String dpCode, Class<T> clazz) {
        return helper == null ? null : helper.getCurrentValue(dpCode, clazz);
    }

    public void onDestroy() {
        if (helper != null) {
            helper.onDestroy();
        }
    }
}
