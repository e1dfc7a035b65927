/*
 * Contract for entering and exiting a device console by id and for showing a device list.
 */
package com.tuya.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaBleConnectService {

    void enterDeviceConsole(final String devId);

    void exitDeviceConsole(final String devId);

    void displayDeviceList(List<DeviceBean> devBeanList);

}
