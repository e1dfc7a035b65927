/*
 * Enumerates device configuration types, each carrying a fixed string that getType returns. The
 * first two constants hold provider names, and the rest hold lowercase config_type keys.
 */
package com.calverex.smart.android.ble.api;

/**
 * 设备配网类型
 */
public enum BleConfigType {
    PROVIDER_SINGLE_BLE("SingleBleProvider"),
    PROVIDER_MESH("MeshProvider"),
    CONFIG_TYPE_SINGLE("config_type_single"),
    CONFIG_TYPE_WIFI("config_type_wifi"),
    CONFIG_TYPE_ZIG_BEE("config_type_zigbee"),
    CONFIG_TYPE_CAT1("config_type_cat1"),
    CONFIG_TYPE_TOGETHER("config_type_together"),
    CONFIG_TYPE_SIG_TOGETHER("config_type_together_sig"),
    CONFIG_TYPE_BEACON("config_type_beacon"),
    CONFIG_TYPE_WIFI_P3_PLUS_BLE_FIRST("config_type_wifi_p3_plus_ble_first"),
    CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST("config_type_wifi_p4_plus_ble_first");

    private String type;

    BleConfigType(String type) {
        this.type = type;
    }

    /**
     * Returns the string passed to the constructor, for example "config_type_wifi" for
     * CONFIG_TYPE_WIFI.
     */
    public String getType() {
        return type;
    }
}
