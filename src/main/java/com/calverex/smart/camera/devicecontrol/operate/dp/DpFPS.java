/*
 * Deprecated enum operator for the DpFPS schema code; it maps FPSMode values to dp strings and
 * reports results under FPS.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.mode.FPSMode;
import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

@Deprecated
public class DpFPS extends EnumDpOperator {

    @Override
    protected String getSchemaCode() {
        return "DpFPS";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.FPS;
    }

    /**
     * Only an FPSMode is accepted; any other object, including null, throws a RuntimeException.
     */
    @Override
    protected String foundDpValue(Object value) {
        if (value instanceof FPSMode) {
            return ((FPSMode) value).getDpValue();
        } else {
            throw new RuntimeException(new Throwable("segment fault."));
        }
    }

    /**
     * Passes null as the device bean; protected, so only code in this package or a subclass can
     * create one.
     */
    protected DpFPS() {
        super(null);
    }
}
