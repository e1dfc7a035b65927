/*
 * Contract with one call that loads device types and another that returns them as a
 * DeviceTypeBeanWrapper list.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.List;

public interface IDeviceTypeModel {
    void loadDeviceTypes();
    List<DeviceTypeBeanWrapper> getDeviceTypeList();
}
