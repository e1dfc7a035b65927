/*
 * Handles the "siren_sound" schema code through EnumDpOperator and reports results under the
 * SIREN_SOUND action.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.EnumDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @className:DpSirenSound
 */
public class DpSirenSound extends EnumDpOperator {

    public DpSirenSound(CameraDeviceBean device) {
        super(device);
    }

    @Override
    protected String getSchemaCode() {
        return "siren_sound";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SIREN_SOUND;
    }

    /**
     * Any value is accepted and turned into text with toString, so a null value throws
     * NullPointerException here.
     */
    @Override
    protected String foundDpValue(Object value) {
        return value.toString();
    }
}
