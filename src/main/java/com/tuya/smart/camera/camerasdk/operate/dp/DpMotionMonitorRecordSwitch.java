/*
 * Binds data point 113 to MOTION_MONITOR with the RECORD_NATIVE sub action and adds no value
 * conversion of its own. Other motion-monitor points share the action, so the sub action is what
 * distinguishes this one from them.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpMotionMonitorRecordSwitch extends BaseDpOperator {
    public static final String ID = "113";

    public DpMotionMonitorRecordSwitch(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.RECORD_NATIVE;
    }
}
