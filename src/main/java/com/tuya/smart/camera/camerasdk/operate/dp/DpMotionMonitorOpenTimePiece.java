/*
 * Binds data point 114 to MOTION_MONITOR with the TIME_PIECE sub action. It matches
 * DpMotionMonitorOpenAllTime (135, ALL_TIME) except for the id and the sub action, so both reach
 * listeners under the same action.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpMotionMonitorOpenTimePiece extends BaseDpOperator {
    public static final String ID = "114";

    public DpMotionMonitorOpenTimePiece(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.TIME_PIECE;
    }
}
