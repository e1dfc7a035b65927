package com.tuya.smart.bleota.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;

/**
 * Model for requesting and storing BLE firmware upgrade info for a device.
 */
public interface IFirmwareUpgradeBLEModel {

  IBleOtaUseCase getOtaUseCase();

  void requestUpgrade(String devId);

  void updateUpgradeInfo(BLEUpgradeBean upgradeBean);

}
