/*
 * Callback a view implements to receive the device list once it is loaded.
 */
package com.tuya.smart.homepage.activationtip.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceActivationTipView {
    /**
     * onDevicesLoaded
     */
    void onDevicesLoaded(List<DeviceBean> devices);
}
