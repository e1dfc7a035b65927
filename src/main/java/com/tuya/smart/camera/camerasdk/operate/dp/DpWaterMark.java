/*
 * Binds DP 104 to the base DP operator and reports its events under the WATERMARK notify action;
 * DP string generation and everything else are inherited from BaseDpOperator.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 水印
 */
public class DpWaterMark extends BaseDpOperator {
    public final static String ID = "104";

    public DpWaterMark(DeviceBean devBean) {
        super(devBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WATERMARK;
    }
}
