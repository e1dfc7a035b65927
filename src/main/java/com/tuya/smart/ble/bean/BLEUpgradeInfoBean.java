package com.tuya.smart.ble.bean;

/**
 * A BLE device's firmware upgrade information (`bleconfig.model.IFirmwareUpgradeBLEModel.onUpgradeInfo`);
 * written from that caller, which reads no member of it.
 */
public class BLEUpgradeInfoBean {
}
