/*
 * Base for enum-style points. Subclasses supply foundDpValue to turn a mode object into the dp
 * string, and generateDps runs that conversion before the base class builds the dps.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.operate.dp.bean.EnumDpOperateBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public abstract class EnumDpOperator extends BaseDpOperator {
    public EnumDpOperator(DeviceBean deviceBean) {
        super(deviceBean);
    }

    public ArrayList<Object> getRangeList() {
        // dpOperateBean must be an EnumDpOperateBean, or the cast throws ClassCastException.
        return ((EnumDpOperateBean) dpOperateBean).getRangList();
    }

    @Override
    public String generateDps(Object value) {
        // The conversion runs first, so a subclass that rejects the value throws before
        // BaseDpOperator.generateDps is reached.
        return super.generateDps(foundDpValue(value));
    }

    protected abstract String foundDpValue(Object modeObject);
}
