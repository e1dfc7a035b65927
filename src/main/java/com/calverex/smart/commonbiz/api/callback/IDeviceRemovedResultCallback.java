package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;

import java.util.List;

/**
 * The outcome of removing several devices and groups:
 * {@code onRemoveFailed} the ones not removed, {@code onUnbindFailed} the ones removed but not unbound, {@code onRemoveCompleted} the counts.
 */
public interface IDeviceRemovedResultCallback {
    void onRemoveFailed(List<DeviceRemovedBean> failResult);

    void onUnbindFailed(List<DeviceRemovedBean> failUnboundResult);

    void onRemoveCompleted(int successCount, int failCount);
}
