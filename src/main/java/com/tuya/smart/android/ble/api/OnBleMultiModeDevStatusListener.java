package com.tuya.smart.android.ble.api;

/**
 * 多模式设备的状态
 */
public interface OnBleMultiModeDevStatusListener {

    /**
     * @param status 设备的状态
     */
    void onActivatorStatusChanged(int status);
}
