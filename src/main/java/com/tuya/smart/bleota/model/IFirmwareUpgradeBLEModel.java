/*
 * A model contract for BLE firmware upgrades: it exposes the OTA use case, requests an upgrade for
 * a device id, and takes updated upgrade info.
 */
package com.tuya.smart.bleota.model;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.api.IBleOtaUseCase;

public interface IFirmwareUpgradeBLEModel {

  IBleOtaUseCase getOtaUseCase();

  void requestUpgrade(String devId);

  void updateUpgradeInfo(UpgradeInfoBean upgradeBean);

}
