package com.tuya.smart.interior.device;

import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Decides whether a device is online, either over one channel or overall.
 */
public interface ITuyaDeviceOperate {

    /**
     * 通过指定通道获取设备在线状态
     */
    boolean getIsOnline(DeviceBean deviceBean, CommunicationEnum communication);

    /**
     * 获取设备在线状态
     */
    boolean getIsOnline(DeviceBean deviceBean, Boolean isCache);

    /**
     * Cloud online state for devices on the mesh path.
     */
    boolean isTuyaMeshCloudOnline(DeviceBean deviceBean);
    
    /**
     * Boxed result, so callers must allow for null before unboxing.
     */
    Boolean getIsLocalOnline(DeviceBean deviceBean, Boolean isCache);
}
