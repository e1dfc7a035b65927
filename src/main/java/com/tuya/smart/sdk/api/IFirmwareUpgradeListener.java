/*
 * Firmware upgrade progress, each callback naming the upgrade by FirmwareUpgradeEnum; progress
 * carries an int, failure a string code and error.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.FirmwareUpgradeEnum;

public interface IFirmwareUpgradeListener {

    void onSuccess(FirmwareUpgradeEnum upgradeEnum);

    void onProgress(FirmwareUpgradeEnum upgradeEnum, int progress);

    void onFailure(FirmwareUpgradeEnum upgradeEnum, String code, String error);

}
