/*
 * Binds humanoid_filter to HUNAN_FILTER, reading the current value straight from the operate bean.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpHumanFilter extends BaseDpOperator {

    public DpHumanFilter(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "humanoid_filter";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.HUNAN_FILTER;
    }

    /**
     * Relies on operateBean being set, which holds only when isSupport() returns true.
     */
    @Override
    public Object getCurDpValue() {
        return operateBean.getCurDpValue();
    }
}
