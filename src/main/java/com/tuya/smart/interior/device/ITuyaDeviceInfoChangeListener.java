package com.tuya.smart.interior.device;

/**
 * @Description 设备状态事件
 */
public interface ITuyaDeviceInfoChangeListener {
    /**
     * 云端更新设备信息
     *
     * @param devId 设备ID
     */
    void onDeviceInfoUpdate(String devId);
}
