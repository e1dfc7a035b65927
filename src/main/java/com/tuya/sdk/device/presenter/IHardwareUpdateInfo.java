/*
 * Callback pair that delivers either an error code with its message or, on success, a
 * HardwareUpgradeBean.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.smart.android.device.bean.HardwareUpgradeBean;

public interface IHardwareUpdateInfo {
    void onError(String errorCode, String errorMsg);

    void onSuccess(HardwareUpgradeBean hardwareUpgradeBean);
}
