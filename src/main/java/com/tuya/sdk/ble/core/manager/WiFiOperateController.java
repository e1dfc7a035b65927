package com.tuya.sdk.ble.core.manager;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;

/**
 * A BLE device's reach through the cloud (a gateway that links it): whether the cloud has it online,
 * by its record in the device plug-in's list.
 */
public enum WiFiOperateController {
    INSTANCE;

    /** Whether the cloud reports the device online; false for a device not in the list. */
    public boolean isBleDeviceCloudOnline(String devId) {
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        return bean != null && bean.isCloudOnline();
    }

    /** Sends the dps to the device through the cloud (the gateway that links it takes them there). */
    public void sendDpsByGateway(DeviceBean bean, String dps, IResultCallback callback) {
        IThingDevice device = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(bean.getDevId());
        if (device != null) {
            device.publishDps(dps, callback);
        } else if (callback != null) {
            callback.onError("error", "device not found");
        }
    }
}
