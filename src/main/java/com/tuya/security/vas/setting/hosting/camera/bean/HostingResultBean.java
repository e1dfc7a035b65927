/*
 * Groups two lists of HostingDeviceBean, one under cameraList and one under sensorList, both null
 * until set and returned by reference without copying.
 */
package com.tuya.security.vas.setting.hosting.camera.bean;

import java.util.List;

public class HostingResultBean {
    private List<HostingDeviceBean> cameraList;
    private List<HostingDeviceBean> sensorList;

    public List<HostingDeviceBean> getCameraList() {
        return cameraList;
    }

    public List<HostingDeviceBean> getSensorList() {
        return sensorList;
    }

    public void setCameraList(List<HostingDeviceBean> cameraList) {
        this.cameraList = cameraList;
    }

    public void setSensorList(List<HostingDeviceBean> sensorList) {
        this.sensorList = sensorList;
    }
}
