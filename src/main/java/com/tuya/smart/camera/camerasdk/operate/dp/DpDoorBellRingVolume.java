package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Chime volume of the doorbell (a value dp). Data point 157 (an id chosen here), reported under the DOOR_BELL_RING_VOLUME action.
 */
public class DpDoorBellRingVolume extends BaseDpOperator {
    public static final String ID = "157";

    public DpDoorBellRingVolume(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME;
    }
}
