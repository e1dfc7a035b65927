/*
 * Binds data point 112 to SDCARD with the UMOUNT sub action. It is one of several SD card
 * operators (109 to 112, and 117) that share SDCARD and are told apart by their sub actions.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSDUmount extends BaseDpOperator {
    public static final String ID = "112";

    public DpSDUmount(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.UMOUNT;
    }
}
