package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;

import java.util.List;

/**
 * The outcome of removing several devices and groups, under the short names its callers use:
 * {@code a} the ones not removed, {@code b} the ones removed but not unbound, {@code c} the counts.
 */
public interface IDeviceRemovedResultCallback {
    void a(List<DeviceRemovedBean> failResult);

    void b(List<DeviceRemovedBean> failUnboundResult);

    void c(int successCount, int failCount);
}
