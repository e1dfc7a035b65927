package com.tuya.smart.interior.device;

/**
 * @Description 子设备在线事件监听器
 */
public interface ITuyaSubDeviceOnlineStatusListener {
}
