/*
 * Enum operator for the chime_settings data point; it maps ChimeMode values to dp strings and
 * reports results under CHIME_SIGNAL.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpChime extends EnumDpOperator {

    public DpChime(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    public String getSchemaCode() {
        return "chime_settings";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.CHIME_SIGNAL;
    }

    /**
     * Accepts only ChimeMode; for example, a RecordMode passed here throws a RuntimeException
     * instead of yielding a dp string.
     */
    @Override
    protected String foundDpValue(Object value) {
        if (value instanceof ChimeMode) {
            return ((ChimeMode) value).getDpValue();
        } else {
            throw new RuntimeException(new Throwable("segment fault."));
        }
    }
}
