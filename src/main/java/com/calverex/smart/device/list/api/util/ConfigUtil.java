package com.calverex.smart.device.list.api.util;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The device list's item ids: a device's item is "dev-" and its device id, a group's is "group-"
 * and its group id. These helpers build such ids and read the device or group id back.
 */
public final class ConfigUtil {

    public static final String DEVICE_PREFIX = "dev-";
    public static final String GROUP_PREFIX = "group-";

    private ConfigUtil() {
    }

    public static boolean isDevice(String itemId) {
        return itemId != null && itemId.startsWith(DEVICE_PREFIX);
    }

    public static boolean isDeviceId(String itemId) {
        return isDevice(itemId);
    }

    public static boolean isDevUiBeanId(String itemId) {
        return isDevice(itemId);
    }

    public static boolean isGroup(String itemId) {
        return itemId != null && itemId.startsWith(GROUP_PREFIX);
    }

    public static boolean isGroupUiBeanId(String itemId) {
        return isGroup(itemId);
    }

    public static boolean isGroupItemId(String itemId) {
        return isGroup(itemId);
    }

    /** The device id of a device item; any other id comes back unchanged. */
    public static String getDevId(String itemId) {
        if (isDevice(itemId)) {
            return itemId.substring(DEVICE_PREFIX.length());
        }
        return itemId;
    }

    public static String getDeviceId(String itemId) {
        return getDevId(itemId);
    }

    public static String parseDevIdFromUIBeanId(String itemId) {
        return getDevId(itemId);
    }

    public static String parseDeviceId(String itemId) {
        return getDevId(itemId);
    }

    public static String getDevIdByUiBeanId(String itemId) {
        return getDevId(itemId);
    }

    public static String removeDevPrefix(String itemId) {
        return getDevId(itemId);
    }

    /** The group id of a group item, or 0 when the id holds none. */
    public static long getGroupId(String itemId) {
        if (isGroup(itemId)) {
            return toLong(itemId.substring(GROUP_PREFIX.length()));
        }
        return toLong(itemId);
    }

    public static long parseGroupId(String itemId) {
        return getGroupId(itemId);
    }

    public static long parseGroupIdFromUIBeanId(String itemId) {
        return getGroupId(itemId);
    }

    /** The item id of a device. */
    public static String getClientId(DeviceBean deviceBean) {
        return DEVICE_PREFIX + deviceBean.getDevId();
    }

    public static String getItemId(DeviceBean deviceBean) {
        return getClientId(deviceBean);
    }

    /** A number, or 0 when the text is none. */
    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
