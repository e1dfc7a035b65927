/*
 * Base for enumerated DPs: a subclass maps the caller's object to a DP value in foundDpValue, and
 * generateDps passes that value on to the base DP generation.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.tuya.smart.camera.camerasdk.operate.dp.bean.EnumDpOperateBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * 枚举型DP
 */
public abstract class EnumDpOperator extends BaseDpOperator {

    public EnumDpOperator(DeviceBean devBean) {
        super(devBean);
    }

    /**
     * Casts dpOperateBean, so it must be an EnumDpOperateBean or a ClassCastException is thrown.
     */
    public ArrayList<Object> getRangeList() {
        return ((EnumDpOperateBean) dpOperateBean).getRangList();
    }

    @Override
    public String generateDps(Object data) {
        return super.generateDps(foundDpValue(data));
    }

    protected abstract String foundDpValue(Object data);
}
