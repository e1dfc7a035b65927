package com.calverex.smart.plugin.tuniphonemanager.bean;

/**
 * Whether location, Bluetooth and Wi-Fi are on, and the screen's orientation.
 */
public class SystemSetting {
    public Boolean locationEnabled;
    public Boolean bluetoothEnabled;
    public Boolean wifiEnabled;
    public String deviceOrientation;
}
