package com.calverex.smart.android.ble.api;

/**
 * 扫描的设备类型
 */
public enum ScanType {
    /**
     * The order of these constants defines ordinal(); reordering them changes any stored ordinal.
     */
    SINGLE,  // 单模扫描
    SINGLE_QR,
    MESH,   // 普通mesh扫描
    SIG_MESH,  //sig mesh
    NORMAL,
    THING_BEACON // 扫描标准beacon
}
