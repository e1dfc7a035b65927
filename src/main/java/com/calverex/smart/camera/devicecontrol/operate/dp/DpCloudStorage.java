/*
 * Binds the DpCloudStorage schema code to the CLOUD_STORAGE action, reading the current value
 * straight from the operate bean.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpCloudStorage extends BaseDpOperator {

    public DpCloudStorage(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "DpCloudStorage";
    }

    /**
     * Relies on operateBean being set, which holds only when isSupport() returns true.
     */
    @Override
    public Object getCurDpValue() {
        return operateBean.getCurDpValue();
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.CLOUD_STORAGE;
    }
}
