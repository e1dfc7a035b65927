/*
 * Builds the launch bundle for a device's panel on each call. It looks the device bean up by id in
 * the home data, copies its base fields, name, online flag and product id into a
 * DeviceLaunchOption, and adds a parentId to devInfo when a launch parameter is present.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.panel.bean.DeviceLaunchOption;

/**
 * The presenter of a device's React Native panel: the panel starts with the device's fields, name,
 * online state and data points, as the home data holds them.
 */
public class ThingRCTSmartPanelPresenter extends ThingRCTPanelPresenter {
    private final String launchParam;
    private final String devId;
    private final long groupId;

    public ThingRCTSmartPanelPresenter(Activity activity, String launchParam, String devId, long groupId) {
        super(activity);
        this.launchParam = launchParam;
        this.devId = devId;
        this.groupId = groupId;
    }

    @Override
    public Bundle getPanelBundle() {
        DeviceLaunchOption option = new DeviceLaunchOption();
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // For an unknown device id, none of the device's fields are set and only parentId may be
        // added.
        if (deviceBean != null) {
            option.setBaseLaunchOption(deviceBean);
            option.setName(deviceBean.getName());
            // Boolean.TRUE.equals treats null as offline without unboxing it.
            option.isOnline(Boolean.TRUE.equals(deviceBean.getIsOnline()));
            option.setPid(deviceBean.getProductId());
        }
        // A null or empty launch parameter adds no parentId entry.
        if (!TextUtils.isEmpty(launchParam)) {
            option.getDevInfo().putString("parentId", launchParam);
        }
        return option.getBundle();
    }
}
