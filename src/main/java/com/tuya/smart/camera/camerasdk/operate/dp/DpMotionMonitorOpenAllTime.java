/*
 * Binds data point 135 to the MOTION_MONITOR action with the ALL_TIME sub action. Several
 * operators share MOTION_MONITOR (106, 113, 114, 133, 134 and 135), so the sub action is what
 * tells their notifications apart.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpMotionMonitorOpenAllTime extends BaseDpOperator {
    public static final String ID = "135";

    public DpMotionMonitorOpenAllTime(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.ALL_TIME;
    }
}
