/*
 * Contract for activating several devices in one call from an Activity, reporting completion
 * through IResponse.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITyActivator {

    /**
     * @param devices 一次配对多个设备
     */
    void activate(Activity activity, List<DeviceBean> devices, IResponse callback);
}
