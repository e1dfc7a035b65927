/*
 * Binds basic_flip to the FRAME_DIRECTION action; BaseDpOperator handles lookup, value access and
 * event sending.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpMirror extends BaseDpOperator {
    /**
     * Takes the whole device bean.
     */
    public DpMirror(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "basic_flip";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION;
    }
}
