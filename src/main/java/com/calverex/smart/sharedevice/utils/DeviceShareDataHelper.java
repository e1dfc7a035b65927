package com.calverex.smart.sharedevice.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.event.EventSender;

import unnamed.ShareDeviceHelper;

/**
 * The sharing pages' look-ups: the current home, a device of the home data, the home SDK's share
 * instance; and what follows a share's removal (the device list is told: a device's shares
 * changed; the pages call it under three names) or an account shared with (kept as the last one).
 */
public final class DeviceShareDataHelper {
    static final String RECENT_SHARE_ACCOUNT = "recent_share_account";

    private DeviceShareDataHelper() {
    }

    public static long getCurrentHomeId() {
        return ShareDeviceHelper.getCurrentHomeId();
    }

    public static long getHomeId() {
        return getCurrentHomeId();
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ShareDeviceHelper.getDevice(devId);
    }

    /** The home SDK's sharing, null without its plug-in. */
    public static IThingHomeDeviceShare getDeviceShareInstance() {
        IThingDeviceSharePlugin plugin = PluginManager.service(IThingDeviceSharePlugin.class);
        return plugin == null ? null : plugin.getShareInstance();
    }

    public static IThingHomeDeviceShare getDeviceShare() {
        return getDeviceShareInstance();
    }

    public static void onShareRemoved(String devId) {
        EventSender.updateDeviceList();
    }

    public static void notifySharedUserRemoved(String devId) {
        onShareRemoved(devId);
    }

    public static void removeShareCache(String devId) {
        onShareRemoved(devId);
    }

    public static void saveRecentShareAccount(String account) {
        PreferencesUtil.set(RECENT_SHARE_ACCOUNT, account);
    }
}
