package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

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

    public Map<String, SchemaBean> getSchemaMap() {
        return deviceBean == null ? null : deviceBean.getSchemaMap();
    }
}
