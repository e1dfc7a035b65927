package com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.manager;

/** Told when the phone leaves a device's beacon fence. */
public interface ExitCallback {

    void onExit(String devId);
}
