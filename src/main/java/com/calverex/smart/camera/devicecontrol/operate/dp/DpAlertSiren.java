/*
 * Binds siren_switch to the ALERT_SIREN action; BaseDpOperator does the schema lookup, value
 * handling and event sending.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpAlertSiren extends BaseDpOperator {
    public DpAlertSiren(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    /**
     * Widened to public, so the code can be read outside the class hierarchy.
     */
    @Override
    public String getSchemaCode() {
        return "siren_switch";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ALERT_SIREN;
    }
}
