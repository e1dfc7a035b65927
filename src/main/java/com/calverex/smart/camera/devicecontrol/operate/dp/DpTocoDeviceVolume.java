/*
 * Deprecated operator for the "basic_device_volume" schema code that reports under
 * TOCO_DEVICE_VOLUME. It is built only through a protected no-argument constructor that passes a
 * null device.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpTocoDeviceVolume
 */

@Deprecated
public class DpTocoDeviceVolume extends BaseDpOperator {

    @Override
    protected String getSchemaCode() {
        return "basic_device_volume";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.TOCO_DEVICE_VOLUME;
    }

    protected DpTocoDeviceVolume() {
        super(null);
    }
}
