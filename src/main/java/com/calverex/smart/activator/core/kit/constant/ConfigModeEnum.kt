/*
 * Maps each configuration mode to a fixed integer code and looks a mode up again from that code.
 */
package com.calverex.smart.activator.core.kit.constant

enum class ConfigModeEnum(var type : Int) {

    EZ(1), // 简易模式

    AP(2), // AP 模式

    ZIGSUB(3),

    QC(4),

    NB(5), // NB 配网

    GPRS(6), // GPRS 配网

    BT(7), // 蓝牙配网

    WN(8),

    SUB433(9), // 433 配网

    QRCODE(10), // 二维码配网

    QC_NO_WIFI(11),

    WA(12),

    BT_QRCODE(13), // 蓝牙二维码配网

    ROUTER_BOARDBAND(14),

    AP_H5(17),

    BT_H5(18),

    THING_4G_GW(21),

    BLE(100),

    BLE_WIFI(101),

    MESH_GW(102),

    REPLACE_PID_MULTI_MODE(104),

    MATTER(103),

    BLE_NFC(105),

    ;

    companion object {
        /**
         * Searches values() in declaration order and returns the first entry whose type matches,
         * or null when no entry has that code; for example, 17 gives AP_H5, while 15 gives null.
         */
        @JvmStatic
        fun getFromType(type : Int) = values().firstOrNull { it.type == type }
    }
}
