/*
 * Binds data point "104" to the WATERMARK action with no sub action override and no value
 * conversion. Every other behaviour is inherited from BaseDpOperator.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpWaterMark extends BaseDpOperator {
    public static final String ID = "104";

    public DpWaterMark(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WATERMARK;
    }
}
