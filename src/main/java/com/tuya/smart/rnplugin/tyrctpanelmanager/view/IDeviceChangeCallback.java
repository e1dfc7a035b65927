package com.tuya.smart.rnplugin.tyrctpanelmanager.view;

/** Told each change of a panel's device (its data points as JSON). */
public interface IDeviceChangeCallback {
    void onDeviceChanged(String data);
}
