/*
 * Callbacks for combine service events: device console entry and exit, Bluetooth and network
 * changes, service reset, and gateway bind and unbind by mesh id.
 */
package com.tuya.smart.bluet.api;

public interface TuyaCombineLifeCycleListener {

    void onDeviceConsoleEntered(String devId);

    void onDeviceConsoleExited(String devId);

    void onBluetoothStateChanged(boolean isEnable);

    void onNetworkStateChanged(boolean isConnect);

    void onServiceReset();

    void onGatewayBound(String meshId);

    void onGatewayUnbound(String meshId);
}
