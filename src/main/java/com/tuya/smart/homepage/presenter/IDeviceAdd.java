package com.tuya.smart.homepage.presenter;

public interface IDeviceAdd {

    void onDeviceAdded(String deviceId);
}
