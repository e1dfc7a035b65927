/*
 * Binds wireless_lowpower to ELECTRIC_LOW_POWER_TIP; the value's type and limits come from the
 * device schema through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpElectricLowPowerTip extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpElectricLowPowerTip(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "wireless_lowpower";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP;
    }
}
