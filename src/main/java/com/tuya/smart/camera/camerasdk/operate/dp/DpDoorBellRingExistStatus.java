/*
 * Binds data point "155" to the ring-exist-status action as an enum data point. foundDpValue turns
 * a DoorBellRingMode into the string the device expects; for example, MATCH gives "1" and REMOVE
 * gives "0".
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpDoorBellRingExistStatus extends EnumDpOperator {

    public static final String ID = "155";

    public DpDoorBellRingExistStatus(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS;
    }

    /**
     * Any argument other than a DoorBellRingMode, including null, throws RuntimeException, so the
     * empty default is never returned.
     */
    @Override
    protected String foundDpValue(Object modeObject) {
        String dpValue = "";
        if (modeObject instanceof DoorBellRingMode) {
            dpValue = ((DoorBellRingMode) modeObject).getDpValue();
        } else {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return dpValue;
    }
}
