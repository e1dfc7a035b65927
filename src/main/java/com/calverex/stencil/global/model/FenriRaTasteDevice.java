package com.calverex.stencil.global.model;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The experience (virtual) devices: those of the loaded homes that the cloud marks virtual. getInstance() is
 * the store, getDevice(devId) one of its devices, or null for an unknown or a real device.
 */
public final class FenriRaTasteDevice {
    private static final FenriRaTasteDevice INSTANCE = new FenriRaTasteDevice();

    private FenriRaTasteDevice() {
    }

    public static FenriRaTasteDevice getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDevice(String devId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && device.isVirtual() ? device : null;
    }
}
