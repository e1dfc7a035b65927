package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Data point 152, reported under the DUPLEX action (the id is chosen here).
 */
public class DpDuplex extends BaseDpOperator {
    public static final String ID = "152";

    public DpDuplex(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DUPLEX;
    }
}
