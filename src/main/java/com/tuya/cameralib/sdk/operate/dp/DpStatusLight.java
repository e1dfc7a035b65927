/*
 * Binds data point "101" to the INDICATOR_LIGHT action. Event consumers match on that action name,
 * not the class name, and this class adds no sub action or conversion.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpStatusLight extends BaseDpOperator {
    public static final String ID = "101";

    public DpStatusLight(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT;
    }
}
