/*
 * Reads the preset point names a camera offers from the enum range of its ipc_preset_set schema
 * property, through the MQTT camera inherited from BaseMqttModel. It always reports itself as
 * neither connected nor initialized.
 */
package com.calverex.smart.ipc.presetpoint.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.ArrayList;
import java.util.List;

public class CameraPresetPointModel extends BaseMqttModel implements CameraPresetPointContract.ICameraPresetPointModel {

    public CameraPresetPointModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
    }

    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public List<String> getPresetPoints() {
        // Stays null when the camera, its PTZ manager or the ipc_preset_set schema is missing, so
        // callers must handle null as well as an empty list.
        List<String> presetPoint= null;
        if (mMQTTCamera != null&&mMQTTCamera.getPTZManager()!=null&&mMQTTCamera.getPTZManager()
                .getSchemaProperty("ipc_preset_set", EnumSchemaExBean.class)!=null) {
            presetPoint=new ArrayList<>(mMQTTCamera.getPTZManager()
                    .getSchemaProperty("ipc_preset_set", EnumSchemaExBean.class).getRange());
        }
        return presetPoint;
    }
}
