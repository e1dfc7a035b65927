package com.calverex.smart.health.utils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDeviceManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Asks a jump rope (category ts) for its data points (those its device data holds); the device
 * reports them to its listeners.
 */
public class RopeDpManager {

    public static void queryDp(String devId) {
        DeviceBean bean = Utils.getDataInstance() == null ? null : Utils.getDataInstance().getDeviceBean(devId);
        IThingDevice device = device(devId);
        if (bean == null || bean.getDps() == null || device == null) {
            return;
        }
        device.getDpList(new ArrayList<>(bean.getDps().keySet()), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.w("health_data_center", "rope queryDp " + devId + " " + code + " " + error);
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
