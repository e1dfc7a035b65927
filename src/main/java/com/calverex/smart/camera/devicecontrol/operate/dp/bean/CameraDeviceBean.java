package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The camera device that the dp operators read: its id, its current dps and its schema.
 */
public class CameraDeviceBean {

    private DeviceBean deviceBean;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getDevId() {
        return deviceBean == null ? null : deviceBean.getDevId();
    }

    /** The device's schema by dp code (the operators look a dp up by its code). */
    public Map<String, SchemaBean> getSchemaMap() {
        if (deviceBean == null || deviceBean.getSchemaMap() == null) {
            return null;
        }
        Map<String, SchemaBean> byCode = new LinkedHashMap<>();
        for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
            byCode.put(schemaBean.code, schemaBean);
        }
        return byCode;
    }
}
