/*
 * Pairs a device's firmware upgrade info with the firmware type it applies to.
 */
package com.tuya.smart.upgrade.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.enums.FirmwareUpgradeEnum;

public class UpgradeInfoWrapperBean {
    public UpgradeInfoBean upgradeInfo;
    public FirmwareUpgradeEnum romType;

    public UpgradeInfoWrapperBean(UpgradeInfoBean upgradeInfo, FirmwareUpgradeEnum romType) {
        this.upgradeInfo = upgradeInfo;
        this.romType = romType;
    }
}
