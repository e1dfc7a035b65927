/*
 * Contract for removers of devices or groups: subclasses implement removeDevice, and both
 * capability checks report false unless a subclass overrides them.
 */
package com.calverex.smart.homepage.light.room.manage.remove;

import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;

/**
 * 用于移除设备，分组 -- 定义移除设备或分组的契约方法
 */
public abstract class AbsRemoveManager {

    abstract void removeDevice(String id, ISingleDeviceRemoveResultCallback callback);

    /**
     * 判断当前设备是否支持绑定
     */
    boolean hasBondCapability(String devId) {
        return false;
    }

    /**
     * 判断当前设备是否支持蓝牙
     */
    boolean hasBleCapability(String devId) {
        return false;
    }


}
