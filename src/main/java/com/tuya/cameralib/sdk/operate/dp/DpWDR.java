package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Data point 107, reported under the WDR action (the id is chosen here).
 */
public class DpWDR extends BaseDpOperator {
    public static final String ID = "107";

    public DpWDR(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WDR;
    }
}
