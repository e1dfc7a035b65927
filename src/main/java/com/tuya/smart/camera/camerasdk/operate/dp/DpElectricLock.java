package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Battery lock switch. Data point 153 (an id chosen here), reported under the ELECTRIC_LOCK action.
 */
public class DpElectricLock extends BaseDpOperator {
    public static final String ID = "153";

    public DpElectricLock(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOCK;
    }
}
