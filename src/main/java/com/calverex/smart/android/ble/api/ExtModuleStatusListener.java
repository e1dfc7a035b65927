package com.calverex.smart.android.ble.api;

/** Told when an extension module of a Bluetooth device changes its status. */
public interface ExtModuleStatusListener {
    void onExtModuleStatusChange(String devId, int status);
}
