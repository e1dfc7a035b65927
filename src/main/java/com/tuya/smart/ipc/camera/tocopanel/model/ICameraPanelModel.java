/*
 * Model contract for a camera panel that only supplies the device name.
 */
package com.tuya.smart.ipc.camera.tocopanel.model;

public interface ICameraPanelModel {
    /**
     * 获取设备名字
     */
    public String getDeviceName();
}
