package com.calverex.smart.sharedevice.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.event.EventSender;

import unnamed.ShareDeviceHelper;

/**
 * The sharing pages' look-ups: the current home, a device of the home data, the home SDK's share
 * instance; and what follows a share's removal (the device list is told: a device's shares
 * changed; the pages call it under three names) or an account shared with (kept as the last one);
 * the signed-in user, and a group of the home data.
 */
public final class DeviceShareDataHelper {
    static final String RECENT_SHARE_ACCOUNT = "recent_share_account";

    private DeviceShareDataHelper() {
    }

    public static long getCurrentHomeId() {
        return ShareDeviceHelper.getCurrentHomeId();
    }

    /** The relation (home) a share is made in: the current home. */
    public static long getDefaultRelationId() {
        return getCurrentHomeId();
    }

    public static long getHomeId() {
        return getCurrentHomeId();
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ShareDeviceHelper.getDevice(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    public static boolean isLogin() {
        return ThingHomeSdk.getUserInstance().isLogin();
    }

    public static User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    /** A share was accepted or left: the device list reloads (the device's share flag with it). */
    public static void updateDeviceShareState(String devId, boolean isOwner, boolean isShare) {
        EventSender.updateDeviceList();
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
