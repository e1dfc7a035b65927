/*
 * Enum operator for data point 106, notified under MOTION_MONITOR with the SENSITIVITY sub action.
 * foundDpValue turns a MotionMonitorSensitivityMode into its device value string.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpMotionMonitorSensitivity extends EnumDpOperator {
    public static final String ID = "106";

    public DpMotionMonitorSensitivity(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.SENSITIVITY;
    }

    /**
     * Any argument other than a MotionMonitorSensitivityMode throws a RuntimeException. This
     * includes null, since instanceof is false for it, and a plain string such as "1", which is
     * rejected rather than passed through.
     */
    @Override
    protected String foundDpValue(Object modeObject) {
        if (!(modeObject instanceof MotionMonitorSensitivityMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return ((MotionMonitorSensitivityMode) modeObject).getDpValue();
    }
}
