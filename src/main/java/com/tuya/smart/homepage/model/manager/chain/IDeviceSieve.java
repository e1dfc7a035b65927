/*
 * Contract for choosing which devices show on the homepage without removing any; Factory declares
 * nothing.
 */
package com.tuya.smart.homepage.model.manager.chain;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceSieve {

    /*
     * 不要删除设备，只是筛选出显示到主页设备
     */
    List<DeviceBean> sieve(List<DeviceBean> extraDevList);

    public interface Factory {
    }
}
