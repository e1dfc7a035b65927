package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Chime tune of the doorbell. Enum data point 156 (an id chosen here), reported under the DOOR_BELL_RING_SOUNDS_SELECT action; values are given
 * as DoorBellRingSoundsMode.
 */
public class DpDoorBellRingSounds extends EnumDpOperator {
    public static final String ID = "156";

    public DpDoorBellRingSounds(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        if (!(modeObject instanceof DoorBellRingSoundsMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return ((DoorBellRingSoundsMode) modeObject).getDpValue();
    }
}
