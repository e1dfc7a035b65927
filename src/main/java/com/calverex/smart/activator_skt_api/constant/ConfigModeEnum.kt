package com.calverex.smart.activator_skt_api.constant

enum class ConfigModeEnum(var type: Int) {

    /**
     * easy mode
     */
    EZ(1),

    /**
     * AP mode
     */
    AP(2),

    /**
     * zigbee mode
     */
    ZIGSUB(3),

    /**
     * qc code mode
     */
    QC(4),

    /**
     * nb-iot mode
     */
    NB(5),

    /**
     * gprs mode
     */
    GPRS(6),

    /**
     * Bluetooth mode
     */
    BT(7),

    /**
     * WN keeps type 8; its numeric value is what getFromType matches, so it must not change.
     */
    WN(8),
    /**
     * 433 MHz sub-G Mode
     */
    SUB433(9),

    /**
     * QR-Code Mode
     */
    QRCODE(10),
    /**
     * qc code mode without WiFi
     */
    QC_NO_WIFI(11),

    WA(12),

    /**
     * BT-QRCode Mode
     */
    BT_QRCODE(13),

    /**
     * Router broadband Mode
     */
    ROUTER_BOARDBAND(14),

    /**
     * AP mode in H5
     */
    AP_H5(17),


    /**
     * Bluetooth mode in H5
     */
    BT_H5(18),

    /**
     * BLE Mode
     */
    BLE(100),

    /**
     * BLE and WiFi Mode
     */
    BLE_WIFI(101),

    /**
     * Mesh gateway Mode
     */
    MESH_GW(102),

    /**
     * Matter 模式
     */
    MATTER(103);

    /**
     * Values are not contiguous: 15 and 16 are unused, and the BLE family starts at 100.
     */
    companion object {
        @JvmStatic
        fun getFromType(type: Int): ConfigModeEnum? {
            // Linear scan over all entries; the type values are distinct, so at most one item
            // matches.
            for (item in entries) {
                if (item.type == type) {
                    return item
                }
            }
            // An unknown type code yields null rather than throwing, so callers must handle a
            // missing mode.
            return null
        }
    }
}
