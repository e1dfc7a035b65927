/*
 * Receives a DevIotDataBean payload tagged with its device id.
 */
package com.tuya.smart.android.ble.api;

public interface OnBleIoTChannelListener {
    void onReceive(String devId,DevIotDataBean bean);

}
