package com.calverex.smart.activator.core.kit.constant

/**
 * This is a separate numbering from ThingDeviceActiveModeEnum; only SINGLE_BLE through SIGMESH_SUB
 * (9 to 13) match it. Values 15 and 21 onward differ.
 */
enum class ThingDeviceBlueActiveTypeEnum(val type : Int) {

    /**
     * 单模蓝牙激活
     */
    SINGLE_BLE(9),

    /**
     * 双模蓝牙激活
     */
    BLE_WIFI(10),

    /**
     * mesh 蓝牙网关激活
     */
    MESH_GW(11),

    /**
     * mesh 蓝牙子设备激活
     */
    MESH_SUB(12),

    /**
     * sig mesh 子设备激活
     */
    SIGMESH_SUB(13),

    MULT_BLE(14),

    /**
     * 闪电配网
     */
    LIGHTNING(16),

    /**
     * zigbee 子设备激活
     */
    ZIGBEE_SUB(17),

    /**
     * 蓝牙 cat1 配网
     */
    BLE_CAT1(18),

    BLE_WIFI_BLE_FIRST(19),

    MULT_MODE(20),

    /**
     * beacon 设备配网
     */
    BEACON(21),

    BLE_WIRED(22),

    REPLACE_PID_MULT_MODE(23)
}
