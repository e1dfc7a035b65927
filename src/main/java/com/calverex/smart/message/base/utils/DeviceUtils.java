package com.calverex.smart.message.base.utils;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-disturb device picker's groups.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The groups that hold devices, in their order; none for a null list. */
    public static List<NodisturbDevicesBean> getGroupsWithDevices(List<NodisturbDevicesBean> groups) {
        List<NodisturbDevicesBean> result = new ArrayList<>();
        if (groups == null) {
            return result;
        }
        for (NodisturbDevicesBean group : groups) {
            if (group != null && group.getDevices() != null && !group.getDevices().isEmpty()) {
                result.add(group);
            }
        }
        return result;
    }
}
