/*
 * Binds battery_report_cap to ELECTRIC_REPORT; the value's type and limits come from the device
 * schema through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpElectricReport extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpElectricReport(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "battery_report_cap";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_REPORT;
    }
}
