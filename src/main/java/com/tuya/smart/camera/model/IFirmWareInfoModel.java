/*
 * Declares the firmware information model: version check, upgrade start, progress get and set,
 * display rows and item handling, plus onDestroy for teardown.
 */
package com.tuya.smart.camera.model;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.List;

public interface IFirmWareInfoModel {

    /**
     * Firmware event codes in this interface run from 3010 to 3015.
     */
    int MSG_FIRMWARE_VERSION_CHECK_SUCC = 3010;
    int MSG_FIRMWARE_UPGRADE_BEGIN = 3011;
    int MSG_FIRMWARE_VERSION_CHECK_FAIL = 3012;
    int MSG_FIRMWARE_GRADE_PERCENT_UPDATE = 3013;
    int MSG_FIRMWARE_UPGRADE_FAIL = 3014;
    int MSG_FIRMWARE_UPGRADE_SUCCESS = 3015;

    void checkVersion();

    List<IDisplayableItem> getListShowData();

    void onOperate(String tag, ICameraFunc.OPERATE_TYPE type, boolean on);

    void onDestroy();

    void firmwareUpgrade();

    UpgradeInfoBean getUpgradeInfo();

    int getProgress();

    void setProgress(int progress);

    void onOperateClickItem(String itemType);
}
