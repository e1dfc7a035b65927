/*
 * Receives device data tagged by a data id and delivered as a DeviceDataBean.
 */
package com.calverex.smart.android.ble.api;

public interface OnBleToDeviceListener {
    void onReceive(String dataId, DeviceDataBean dataBean);

}
