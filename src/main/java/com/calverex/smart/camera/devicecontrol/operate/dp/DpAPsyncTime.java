/*
 * Binds the ipc_ap_sync_time schema code to the IPC_AP_SYNC_TIME notify action; lookup and value
 * handling come from BaseDpOperator.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpAPsyncTime extends BaseDpOperator {
    @Override
    protected String getSchemaCode() {
        return "ipc_ap_sync_time";
    }

    /**
     * The parameter is the whole device bean, not just a schema map.
     */
    public DpAPsyncTime(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }


    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.IPC_AP_SYNC_TIME;
    }
}
