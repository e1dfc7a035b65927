/*
 * Read-only contract that gives a device's name, uuid, icon, model and category, and its
 * DeviceTypeConfigBean, through getters.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;

public interface IDeviceStatusModel {

    String getDeviceName();

    String getDeviceUuid();

    String getDeviceIcon();

    String getDeviceModel();

    String getDeviceCategory();

    DeviceTypeConfigBean getDeviceTypeConfig();

}
