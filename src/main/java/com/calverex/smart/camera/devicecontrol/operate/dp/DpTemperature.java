/*
 * Configures BaseDpOperator for the "sensor_temperature" schema code and reports results under the
 * TEMPERATURE_SIGNAL action. Encoding, the sub-action and event sending are all left to the base
 * class.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @ClassName DpTemperature
 */
public class DpTemperature extends BaseDpOperator {

    public DpTemperature(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "sensor_temperature";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.TEMPERATURE_SIGNAL;
    }
}
