/*
 * Binds data point 150 to its own SDCARD_RECORD_SWITCH action. The other SD card operators instead
 * share the SDCARD action and differ by sub action.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpSDCardRecordSwitch extends BaseDpOperator {
    public static final String ID = "150";

    public DpSDCardRecordSwitch(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD_RECORD_SWITCH;
    }
}
