/*
 * Drives the "basic_private" schema code and reports under the SLEEP action. Value encoding, the
 * sub-action and event sending all come from BaseDpOperator, which this class only configures.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @ClassName DpSleep
 */
public class DpSleep extends BaseDpOperator {
    public DpSleep(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "basic_private";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SLEEP;
    }
}
