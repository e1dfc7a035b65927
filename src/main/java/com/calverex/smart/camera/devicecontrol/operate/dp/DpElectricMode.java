/*
 * Binds wireless_powermode to ELECTRIC_MODE; the value's type and limits come from the device
 * schema through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 供电模式
 */
public class DpElectricMode extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpElectricMode(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "wireless_powermode";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE;
    }
}
