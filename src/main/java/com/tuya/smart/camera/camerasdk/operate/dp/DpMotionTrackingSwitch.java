package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Motion tracking switch. Data point 161 (an id chosen here), reported under the MOTION_TRACKING action.
 */
public class DpMotionTrackingSwitch extends BaseDpOperator {
    public static final String ID = "161";

    public DpMotionTrackingSwitch(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.MOTION_TRACKING;
    }
}
