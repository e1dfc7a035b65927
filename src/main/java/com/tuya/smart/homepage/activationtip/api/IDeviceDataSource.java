/*
 * Supplies the devices that belong to a given home id.
 */
package com.tuya.smart.homepage.activationtip.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceDataSource {

    List<DeviceBean> getHomeDeviceList(long homeId);
}
