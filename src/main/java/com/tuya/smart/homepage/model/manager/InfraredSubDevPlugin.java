/*
 * Contract for filtering a device list for infrared sub-devices under a given uiId.
 */
package com.tuya.smart.homepage.model.manager;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface InfraredSubDevPlugin {

    //红外子设备过滤
    List<DeviceBean> filterSubDevices(Long uiId, List<DeviceBean> allList);
}
