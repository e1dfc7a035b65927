/*
 * Enum operator for the record_aov_mode_customize data point, with results reported under
 * RECORD_AOV_CUSTOMIZE_FRAME.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * AOV自定义模式
 */
public class DpAovCustomizeFrameModel extends EnumDpOperator {
    @Override
    protected String getSchemaCode() {
        return "record_aov_mode_customize";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.RECORD_AOV_CUSTOMIZE_FRAME;
    }

    /**
     * Turns a RecordMode into the dp value string it carries; any other type, including null,
     * throws a RuntimeException.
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
     * Protected and passing null as the device bean, so only code in this package or a subclass
     * can create one.
     */
    protected DpAovCustomizeFrameModel() {
        super(null);
    }
}
