package com.calverex.smart.activator.core.kit.constant

/**
 * These numbers differ from ConfigModeEnum and ThingDeviceBlueActiveTypeEnum for the same mode;
 * for example BLE_WIFI is 10 here but 101 in ConfigModeEnum, so never map between the enums by
 * type value.
 */
enum class ThingDeviceActiveModeEnum(val type: Int) {

    /**
     * 简易模式
     */
    EZ(1),

    /**
     * ap 模式
     */
    AP(2),

    SUB(3),

    QC(4),

    /**
     * NB 配网
     */
    NB(5),

    /**
     * GPRS 配网
     */
    GPRS(6),

    /**
     * WN is 7 here but 8 in ConfigModeEnum, and 7 there is BT.
     */
    WN(7),

    /**
     * 二维码配网
     */
    QR(8),

    /**
     * 单模蓝牙激活
     */
    SINGLE_BLE(9),

    /**
     * 双模蓝牙激活
     */
    BLE_WIFI(10),

    /**
     * mesh 蓝牙网关配网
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

    /**
     * 闪电配网
     */
    LIGHTNING(14),

    /**
     * 免密码配网
     */
    FREE_PASS(15),

    /**
     * 网关路由器配网
     */
    GW_ROUTER(16),

    /**
     * 简易配网但不绑定设备
     */
    EZ_NO_BIND(17),

    /**
     * qc no wifi 模式配网
     */
    QC_NO_WIFI(18),

    /**
     * MULT_BLE is 19 here but 14 in ThingDeviceBlueActiveTypeEnum.
     */
    MULT_BLE(19),

    /**
     * 多模配网
     */
    MULT_MODE(20),

    /**
     * zigbee 子设备激活
     */
    ZIGBEE_SUB(21),

    /**
     * 蓝牙 cat1 配网
     */
    BLE_CAT1(22),

    BLE_WIFI_BLE_FIRST(23),

    /**
     * 蓝牙二维码配网
     */
    BT_QRCODE(24),

    /**
     * 红外配网
     */
    INFRARED(25),

    /**
     * 虚拟设备激活
     */
    VIRTUAL(26),

    THING_LINK(27),

    /**
     * 直连配网
     */
    DIRECT_CONNECTION(28),

    ROUTER_BROADBAND(29),

    /**
     * matter 配网
     */
    MATTER(30),

    /**
     * beacon 设备配网
     */
    BEACON(31),

    /**
     * matter 发现
     */
    MATTER_DISCOVERY(32),

    BLE_WIFI_BATCH(33),

    /**
     * 4G 网关配网
     */
    THING_4G_GW(34),

    /**
     * 有线蓝牙网关激活
     */
    BLE_WIRED(35),

    /**
     * Values run from 1 to 36 without gaps; a new entry should take the next number.
     */
    REPLACE_PID_MULT_MODE(36)
}
