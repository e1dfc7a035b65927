/*
 * Parsers from createParseBean and updateParseBean take the same inputs, the held device's schema
 * and display messages plus the group's own dps and dp names, so an update rebuilds a parser in
 * place with no new object. The listeners registered here are the ones handed to each data handler
 * from createDataHandler.
 */
package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.dp.parser.DeviceDpParser;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the DP parsers and data handlers of groups, keyed "group-" and the group id (the prefix
 * the device list gives group ids), and keeps the group status listeners. A group's data points
 * follow the schema of its first device that the home SDK holds.
 */
public class GroupParseManager {

    /**
     * Copy-on-write, so a notification pass walks a snapshot and listeners may register or
     * unregister during it.
     */
    private final List<OnGroupStatusListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Example: group id 42 gives "group-42".
     */
    public static String getGroupKey(long groupId) {
        return "group-" + groupId;
    }

    public static String getGroupKey(GroupBean groupBean) {
        return getGroupKey(groupBean.getId());
    }

    /**
     * A null listener or one already registered is ignored, so each listener is held at most once.
     */
    public void registerStatusListener(OnGroupStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterStatusListener(OnGroupStatusListener listener) {
        listeners.remove(listener);
    }

    public IDeviceDpParser createParseBean(GroupBean groupBean) {
        DeviceBean device = firstDevice(groupBean);
        // With no held device the schema and display messages are null, while the group's dps and
        // dp names are still passed.
        return new DeviceDpParser(device == null ? null : device.getSchemaMap(), groupBean.getDps(),
                groupBean.getDpName(), device == null ? null : DeviceParseManager.displayMsgs(device.getProductBean()));
    }

    /**
     * parser must be a DeviceDpParser, such as one from createParseBean; any other implementation
     * fails the cast.
     */
    public void updateParseBean(IDeviceDpParser parser, GroupBean groupBean) {
        DeviceBean device = firstDevice(groupBean);
        ((DeviceDpParser) parser).update(device == null ? null : device.getSchemaMap(), groupBean.getDps(),
                groupBean.getDpName(), device == null ? null : DeviceParseManager.displayMsgs(device.getProductBean()));
    }

    public DeviceDataHandler createDataHandler(GroupBean groupBean) {
        return DeviceDataHandler.forGroup(groupBean, listeners);
    }

    /**
     * Walks devIds in order and returns the first device the home SDK holds. For ["a", "b"] with
     * only "b" held, b is returned; null when devIds is null or none is held.
     */
    private static DeviceBean firstDevice(GroupBean groupBean) {
        if (groupBean.getDevIds() == null) {
            return null;
        }
        for (String devId : groupBean.getDevIds()) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device != null) {
                return device;
            }
        }
        return null;
    }
}
