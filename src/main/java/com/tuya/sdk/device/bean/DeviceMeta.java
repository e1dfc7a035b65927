/*
 * Groups the string keys under which device metadata flags are stored: Wi-Fi status, sub-device
 * offline state under a gateway, and mesh category.
 */
package com.tuya.sdk.device.bean;

public class DeviceMeta {
    /**
     * Wifi设备状态
     */
    public static final String META_KEY_WIFI_ENABLE = "wifiEnable";
    /**
     * 子设备在网关离线状态
     */
    public static final String META_KEY_ZIGBEE_BLE_SUB_ENABLE = "zigBleSubEnable";
    /**
     * zigbee 无线设备信息
     */
    public static final String META_KEY_MESH_CATEGORY = "meshCategory";
}
