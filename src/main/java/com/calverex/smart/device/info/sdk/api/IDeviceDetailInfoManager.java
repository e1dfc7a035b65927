package com.calverex.smart.device.info.sdk.api;

/** A device's detail (network, time zone, card and Matter data), as a mini app asks for it. */
public interface IDeviceDetailInfoManager {

    void getDeviceDetailInfo(String devId, DeviceDetailInfoCallback callback);

    void onDestroy();
}
