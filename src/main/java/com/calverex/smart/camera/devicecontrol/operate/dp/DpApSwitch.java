/*
 * Binds ipc_ap_switch to the IPC_AP_SWITCH action; all lookup and value handling comes from
 * BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpApSwitch extends BaseDpOperator {
    @Override
    protected String getSchemaCode() {
        return "ipc_ap_switch";
    }

    /**
     * Takes the whole device bean, despite the parameter name.
     */
    public DpApSwitch(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }


    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.IPC_AP_SWITCH;
    }
}
