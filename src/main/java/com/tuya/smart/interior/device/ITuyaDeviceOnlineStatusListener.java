package com.tuya.smart.interior.device;

/**
 * @Description 设备在线事件监听器
 */
public interface ITuyaDeviceOnlineStatusListener {
    /**
     * 设备上下线事件
     *
     * @param devId  设备ID
     * @param isOnline 当前设备在线状态，true：设备已在线；false：设备已离线
     */
    void onDeviceOnlineStatus(String devId, boolean isOnline);
}
