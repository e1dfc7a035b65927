/*
 * Binds wireless_batterylock to ELECTRIC_LOCK; the value's type and limits come from the device
 * schema through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 电子门锁
 */
public class DpElectricLock extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpElectricLock(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "wireless_batterylock";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOCK;
    }
}
