package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * PIR (body heat) detection sensitivity. Enum data point 158 (an id chosen here), reported under the PIR action; values are given
 * as PIRMode.
 */
public class DpPIR extends EnumDpOperator {
    public static final String ID = "158";

    public DpPIR(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.PIR;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        if (!(modeObject instanceof PIRMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return ((PIRMode) modeObject).getDpValue();
    }
}
