package com.tuya.smart.sdk.enums;

/**
 * 蓝牙mesh 部分设备存在网关升级、设备升级，故需要标识。其他设备不关心这个
 */
public enum FirmwareUpgradeEnum {
    /**
     * 蓝牙mesh网关升级
     */
    TY_GW,
    /**
     * 蓝牙mesh节点升级
     */
    TY_DEV
}
