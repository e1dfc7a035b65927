package com.calverex.smart.plugin.tuniphonebluetoothmanager.bean;

/**
 * The phone's Bluetooth adapter state sent to the mini app: whether it is on.
 */
public class BlueToothStateBean {
    public boolean available;
}
