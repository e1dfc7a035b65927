/*
 * Binds data point 111 to the SDCARD action with the FORMAT sub action. DpSDFormatStatus reports
 * point 117 under the same action with PROGRESS, so the sub action is what separates the two.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSDFormat extends BaseDpOperator {
    public static final String ID = "111";

    public DpSDFormat(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.FORMAT;
    }
}
