package com.calverex.smart.commonbiz.api;

import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;

import java.util.List;

/**
 * 通用设备操作接口
 *
 */
public interface ICommonDeviceOperation {

    /**
     * 批量移除的方法，开发者要关注设备是否是共享设备
     *
     * @param deviceRemovedBeanList 待移除设备信息
     * @param callback 移除设备回调
     */
    void removeDevices(List<DeviceRemovedBean> deviceRemovedBeanList, IDeviceRemovedResultCallback callback);
}
