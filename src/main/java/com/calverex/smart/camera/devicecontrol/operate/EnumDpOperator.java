package com.calverex.smart.camera.devicecontrol.operate;

import com.calverex.smart.camera.devicecontrol.operate.dp.BaseDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;

/**
 * An enum data point: the value given (a mode) is turned into the dp's enum value first.
 */
public abstract class EnumDpOperator extends BaseDpOperator {

    public EnumDpOperator(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public String getDps(Object value) {
        return super.getDps(foundDpValue(value));
    }

    /** The dp's enum value for the given mode. */
    protected abstract String foundDpValue(Object value);
}
