/*
 * Binds data point "142" to TEMPERATURE_SIGNAL, next to DpHumidity (143, HUMIDITY_SIGNAL). Neither
 * adds a sub action or conversion, so both rely wholly on BaseDpOperator.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DpTemperature extends BaseDpOperator {
    public static final String ID = "142";

    public DpTemperature(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.TEMPERATURE_SIGNAL;
    }
}
