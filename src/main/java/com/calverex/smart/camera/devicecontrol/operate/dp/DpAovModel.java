/*
 * Enum operator for the record_aov_mode data point, with results reported under RECORD_AOV_MODEL.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * AOV模式
 */
public class DpAovModel extends EnumDpOperator {
    @Override
    protected String getSchemaCode() {
        return "record_aov_mode";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.RECORD_AOV_MODEL;
    }

    /**
     * Only a RecordMode is accepted; its dp value string is returned, and any other object, null
     * included, throws a RuntimeException.
     */
    @Override
    protected String foundDpValue(Object value) {
        if (value instanceof RecordMode) {
            return ((RecordMode) value).getDpValue();
        } else {
            throw new RuntimeException(new Throwable("segment fault."));
        }
    }

    /**
     * Passes null as the device bean; the protected access limits creation to this package and
     * subclasses.
     */
    protected DpAovModel() {
        super(null);
    }
}
