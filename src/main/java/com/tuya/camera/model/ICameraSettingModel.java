/*
 * Declares what a camera settings screen's model offers. It covers device identity, the list of
 * setting rows, item clicks and renaming. It also covers firmware checks and upgrades, removing a
 * device and querying cloud service, along with the message codes and arg1 values used to report
 * results.
 */
package com.tuya.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 设置Model的数据操作
 */

public interface ICameraSettingModel {
    String getDevId();

    String getUUId();

    List<IDisplayableItem> getListShowData();

    void onOperateClickItem(String operateClickItemId);

    void renameTitle(String name);

    void checkVersion();

    void firmwareUpgrade();

    void requestFirmwareUpgradeProcess();

    void removeShareDevice();

    void removeDevice();

    void getCloudServied(String devid, String uuid);

    String getDeviceName();

    static final int MSG_FIRMWARE_VERSION_CHECK_SUCC = 2081;
    static final int MSG_FIRMWARE_UPGRADE_BEGIN = 2082;
    static final int MSG_FIRMWARE_VERSION_CHECK_FAIL = 2083;
    static final int MSG_FIRMWARE_GRADE_PERCENT_UPDATE = 2085;
    static final int MSG_FIRMWARE_UPGRADE_SUCCESS = 2086;
    static final int MSG_FIRMWARE_UPGRADE_FAIL = 11015;

    /**
     * Message codes for the outcome of getCloudServied. As interface fields they are static final
     * even without the modifiers written above.
     */
    int MSG_GO_CLOUD_SERVIED_SUCC = 2087;
    int MSG_GO_CLOUD_SERVIED_FAIL = 2088;

    // 操作成功或失败参数值
    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;
}
