/*
 * Enum operator for data point 108, notified under IR_NIGHT_VISION_MODE without a sub action
 * override. Values are NightStatusMode constants, which are turned into their device strings.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpNightMode extends EnumDpOperator {

    public static final String ID = "108";


    public DpNightMode(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE;
    }

    /**
     * Any argument that is not a NightStatusMode, null included, fails with a RuntimeException
     * wrapping a Throwable. Callers must therefore pass the mode itself, not its raw string.
     */
    @Override
    protected String foundDpValue(Object modeObject) {
        if (!(modeObject instanceof NightStatusMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return ((NightStatusMode) modeObject).getDpValue();
    }
}
