/*
 * Declares the model for a camera's storage card settings screen. It provides the rows and check,
 * switch and click handlers keyed by item id. It also queries storage state, card presence and
 * format progress, with the message codes and arg1 values used to report results.
 */
package com.tuya.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 设置Model的数据操作
 */

public interface IStorageCardModel {
    List<IDisplayableItem> getListShowData();

    void onOperateCheck(String id, boolean checked);

    void onOperateSwitch(String id, boolean checked);

    void onOperateClick(String id);

    void requestSDStorage();

    void isExistSDCard();

    void requestSDFormatPercent();

    int MSG_FORMAT_SDCARD_FAIL = 2020;
    int MSG_FORMAT_SDCARD_SUCC = 2030;
    int MSG_SDCARD_STATUS = 2071;
    int REQUEST_SDCARD_STATUS = 3011;
    int MSG_SD_STATUS = 2070;
    int MSG_SD_FORMAT = 2080;
    int MSG_SD_FROMAT_PERCENT_UPDATE = 2066;

    // 操作成功或失败参数值
    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;
}
