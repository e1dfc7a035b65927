/*
 * Callbacks that deliver BLE firmware upgrade info and an upgrade result as a type and code.
 */
package com.tuya.smart.bleconfig.model;

import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;

public interface IFirmwareUpgradeBLEModel {

    void onUpgradeInfo(BLEUpgradeInfoBean upgradeInfoBean);

    void onUpgradeResult(String type, String code);

}
