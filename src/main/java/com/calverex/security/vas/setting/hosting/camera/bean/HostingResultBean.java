/*
 * Groups the camera list and the sensor list that the home-device, hosting-device and camera-list
 * requests return. The two lists are set separately, and either one stays null until its setter
 * runs.
 */
package com.calverex.security.vas.setting.hosting.camera.bean;

import java.util.List;

/**
 * camera/sensor total list bean
 */
public class HostingResultBean {
    private List<HostingDeviceBean> cameraList; // camera list
    private List<HostingDeviceBean> sensorList; // sensor list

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
