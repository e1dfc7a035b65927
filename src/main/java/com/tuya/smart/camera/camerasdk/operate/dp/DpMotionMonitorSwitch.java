/*
 * Binds data point 134 to MOTION_MONITOR with the SWITCH sub action. It overrides only the id,
 * action and sub action, leaving value handling to BaseDpOperator, unlike the enum motion-monitor
 * operators.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpMotionMonitorSwitch extends BaseDpOperator {
    public static final String ID = "134";

    public DpMotionMonitorSwitch(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.SWITCH;
    }
}
