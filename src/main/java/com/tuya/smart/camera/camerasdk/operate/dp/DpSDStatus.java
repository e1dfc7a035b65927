/*
 * Binds data point 110 to SDCARD with the SDCARD_STATUS sub action. DpSDStorage also reads point
 * 110 from the device cache to fill the status field of its storage report.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSDStatus extends BaseDpOperator {
    public static final String ID = "110";

    public DpSDStatus(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.SDCARD_STATUS;
    }
}
