/*
 * Binds ipc_bright to DISPLAY_BRIGHT; the value's type and limits come from the device schema
 * through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 显示亮度
 */
public class DpDisplayAdjustBright extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpDisplayAdjustBright(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_bright";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DISPLAY_BRIGHT;
    }
}
