package com.calverex.smart.panel.common;

import android.os.Bundle;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.panel.bean.DeviceLaunchOption;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/** Switches of the panels' device info, kept in the app's preferences under "panel_switch_" and the name; off unless set. */
public final class DeviceInfoWrapUtils {
    private DeviceInfoWrapUtils() {
    }

    public static boolean isSwitchOn(String name) {
        return PreferencesUtil.getBoolean("panel_switch_" + name, false);
    }

    /**
     * The "devInfo" that a panel starts with for a device (or a group made a device): its base
     * fields, name, online state and product, whether it is an experience device, and the group's
     * id when it stands for a group (groupId above 0). A mesh device's mesh is its parentId.
     */
    public static Bundle createDevInfo(DeviceBean deviceBean, boolean isVirtualDevice, long groupId, boolean isMesh) {
        DeviceLaunchOption option = new DeviceLaunchOption();
        option.setBaseLaunchOption(deviceBean);
        option.setName(deviceBean.getName());
        option.isOnline(Boolean.TRUE.equals(deviceBean.getIsOnline()));
        option.setPid(deviceBean.getProductId());
        option.isVDevice(isVirtualDevice);
        if (groupId > 0) {
            option.setGroupId(groupId);
        }
        if (isMesh) {
            option.getDevInfo().putString("parentId", deviceBean.getMeshId());
        }
        return option.getDevInfo();
    }
}
