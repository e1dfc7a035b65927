package com.calverex.smart.health.utils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDeviceManager;
import com.calverex.smart.health.bean.watch.WatchDpCode;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a watch (category sb) for its health data points (WatchDpCode); the device reports them to its
 * listeners.
 */
public class WatchDpManager {

    public static void queryDp(String devId) {
        List<String> dpIds = new ArrayList<>();
        for (WatchDpCode code : WatchDpCode.values()) {
            dpIds.add(code.getDpId());
        }
        IThingDevice device = device(devId);
        if (device == null) {
            return;
        }
        device.getDpList(dpIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.w("health_data_center", "watch queryDp " + devId + " " + code + " " + error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** The instance the data centre listens on, so that the device's answer reaches it. */
    private static IThingDevice device(String devId) {
        IThingDevice device = HealthDeviceManager.getInstance().getDevice(devId);
        return device != null ? device : ThingOSDevice.newDeviceInstance(devId);
    }
}
