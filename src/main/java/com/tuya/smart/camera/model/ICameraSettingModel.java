/*
 * Declares the camera settings model: PIR sensitivity, motion tracking, device rename, restart,
 * removal of owned or shared devices, firmware check, and the rows for the settings list.
 */
package com.tuya.smart.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;

import java.util.List;

public interface ICameraSettingModel {

    /**
     * Firmware results use codes 2081 to 2086, except the failure code, which is 11015.
     */
    int MSG_GO_CLOUD_SERVIED_SUCC = 2087;
    int MSG_GO_CLOUD_SERVIED_FAIL = 2088;
    int MSG_FIRMWARE_VERSION_CHECK_SUCC = 2081;
    int MSG_FIRMWARE_UPGRADE_BEGIN = 2082;
    int MSG_FIRMWARE_VERSION_CHECK_FAIL = 2083;
    int MSG_FIRMWARE_GRADE_PERCENT_UPDATE = 2085;
    int MSG_FIRMWARE_UPGRADE_SUCCESS = 2086;
    int MSG_FIRMWARE_UPGRADE_FAIL = 11015;

    int MSG_PIR_SUC = 2090;
    int MSG_PIR_ERROR = 2089;

    int MSG_MOTION_TRACKING_SUC=2092;
    int MSG_MOTION_TRACKING_ERROR=2091;

    /**
     * PIR values run from MIN_PIR 0 to MAX_PIR 3, four levels in all.
     */
    int MIN_PIR = 0;
    int MAX_PIR = 3;

    /**
     * Setting the PIR value and publishing it are separate calls.
     */
    void setPIRValue(PIRMode pirMode);

    int getPIRValue();

    String getDevId();

    void publishPIR();

    String getUUID();

    String getDeviceName();

    void removeDevice();

    void removeShareDevice();

    void checkVersion();

    void restartDevice();

    void renameTitle(String title);

    List<IDisplayableItem> getListShowData();

    String getProductId();

    void onOperateClickItem(String id);

    void onResume();
    void onPause();

    void enableMotionTracking(boolean isAutoTrack);
}
