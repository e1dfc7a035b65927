package com.calverex.smart.home.sdk.callback;

/** Also hears the raw status code of a device's firmware upgrade. */
public interface IThingDeviceUpgradeStatusExtCallback extends IThingDeviceUpgradeStatusCallback {

    void onStatusUpgrade(String devId, int otaStatus);

    /** The raw status code of a device's upgrade changed. */
    void onStatusChange(String devId, int otaStatus);
}
