/*
 * Model contract that looks up a device name by id, sets an int device type and saves a chosen
 * device id.
 */
package com.tuya.smart.scene.action.model;

public interface IDeviceChooseModel {

    String getDeviceName(String devId);

    void setDeviceType(int type);

    void saveDevice(String devId);

}
