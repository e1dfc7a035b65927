/*
 * Binds data point 143 to the HUMIDITY_SIGNAL notify action. It adds nothing beyond the two
 * BaseDpOperator overrides, so value handling is left entirely to the base class.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpHumidity extends BaseDpOperator {
    public static final String ID = "143";

    public DpHumidity(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.HUMIDITY_SIGNAL;
    }
}
