package com.tuya.sdk.device;

import android.text.TextUtils;

import com.calverex.smart.sdk.api.IThingDeviceDataManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The product key that the older device plug-in gives for a device (getProductKey): the product id
 * of the held device with that id, else of the one with that uuid; null when neither is held.
 */
public final class ProductKeyProvider {
    private ProductKeyProvider() {
    }

    public static String getProductKey(String devId, String uuid) {
        IThingDeviceDataManager data = DeviceDataManagerProvider.getInstance();
        if (data == null) {
            return null;
        }
        DeviceBean device = TextUtils.isEmpty(devId) ? null : data.getDeviceBean(devId);
        if (device == null && !TextUtils.isEmpty(uuid)) {
            List<DeviceBean> devices = data.getDeviceBeanList();
            if (devices != null) {
                for (DeviceBean d : devices) {
                    if (d != null && uuid.equals(d.getUuid())) {
                        device = d;
                        break;
                    }
                }
            }
        }
        return device == null ? null : device.getProductId();
    }
}
