package com.tuya.sdk.ble.core.presenter;

/** A device's monitor of its BLE and cloud reports, which its device ends when done with it. */
public interface IEventMonitor {

    void onDestroy();
}
