package com.tuya.sdk.device.event;

/**
 * 群组设备更新
 *
 */
public class GroupDevicesUpdateModel {
}
