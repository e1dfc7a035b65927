/*
 * Binds its schema code to the IPC_PIR action; the value's type and limits come from the device
 * schema through BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * ipc_pir_switch
 * 人体检测开关
 */
public class DpIpcPIR extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpIpcPIR(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "ipc_pir_switch";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.IPC_PIR;
    }
}
