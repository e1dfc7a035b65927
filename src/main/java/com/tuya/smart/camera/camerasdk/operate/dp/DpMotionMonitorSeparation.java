/*
 * Enum operator for data point 133 under MOTION_MONITOR with the SEPARATION sub action. Unlike its
 * enum siblings, it accepts any value rather than requiring a mode type.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpMotionMonitorSeparation extends EnumDpOperator {
    public static final String ID = "133";

    public DpMotionMonitorSeparation(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.SEPARATION;
    }

    /**
     * String.valueOf accepts any object, so Integer 2 becomes "2" and null becomes the text "null"
     * instead of throwing.
     */
    @Override
    protected String foundDpValue(Object modeObject) {
        return String.valueOf(modeObject);
    }
}
