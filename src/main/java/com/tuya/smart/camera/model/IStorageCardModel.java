/*
 * Declares the storage card model: card presence and storage queries, formatting with progress,
 * and handlers for check, switch and click items.
 */
package com.tuya.smart.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel {
    int MSG_CONFIRM_FORMAT = 2081;
    int MSG_SDCARD_STATUS = 2071;

    /**
     * NO_SDCARD is 0x5, which equals EXIST_SDCARD and FORMARTING_SDCARD combined, so compare these
     * status values as whole values rather than testing bits.
     */
    int ERROR_SDCARD = 0x2;
    int EXIST_SDCARD = 0x1;
    int FORMARTING_SDCARD = 0x4;
    int NO_SDCARD = 0x5;
    int REQUEST_SDCARD_STATUS = 3011;
    int MSG_FORMAT_SDCARD_SUCC = 2030;
    int MSG_SD_FROMAT_PERCENT_UPDATE = 2066;
    int MSG_SD_FORMAT = 2080;
    int MSG_FORMAT_SDCARD_FAIL = 2020;
    int MSG_SD_STATUS = 2070;

    void formatSDCard();

    List<IDisplayableItem> getListShowData();

    /**
     * Despite its name, this returns void, so the answer cannot come back from this call.
     */
    void isExistSDCard();

    void requestSDStorage();

    void requestSDFormatPercent();

    void onOperateCheck(String storageItem, boolean isSelect);

    void onOperateSwitch(String storageItem, boolean isSelect);

    void onOperateClick(String title);


}
