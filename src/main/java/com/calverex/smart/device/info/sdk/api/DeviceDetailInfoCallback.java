package com.calverex.smart.device.info.sdk.api;

import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;

/** Gets a device's detail once, whether or not the cloud answered. */
public interface DeviceDetailInfoCallback {

    void onDeviceDetailInfoResult(DeviceDetailInfo info);
}
