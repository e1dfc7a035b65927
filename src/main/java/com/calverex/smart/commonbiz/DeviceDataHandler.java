/*
 * Wraps exactly one SDK device or group instance; forDevice or forGroup leaves the other field
 * null, and both are null when the needed plug-in is missing. Each factory registers an SDK
 * listener that forwards events to every listener in the list it was given, reading that list at
 * event time. publishDps and rename go to the device first, then the group, and otherwise fail
 * through absent. release unregisters the SDK listener and destroys the instance.
 */
package com.calverex.smart.commonbiz;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

/**
 * Operates one device or group through the SDK's device and group plug-ins, and hands the SDK's
 * events for it on to the device service's status listeners.
 */
public class DeviceDataHandler {

    /**
     * Set only by forDevice, and null there too when the device plug-in is missing.
     */
    private final IThingDevice device;
    /**
     * Set only by forGroup, and null there too when the group plug-in is missing.
     */
    private final IThingGroup group;
    /**
     * Set by forGroup and replaced by updateGroupData; stays null for device handlers unless
     * updateGroupData is called on them.
     */
    private GroupBean groupBean;

    private DeviceDataHandler(IThingDevice device, IThingGroup group) {
        this.device = device;
        this.group = group;
    }

    /** The handler of a device; null fields mean the device plug-in is absent. */
    public static DeviceDataHandler forDevice(final String devId, final List<OnDeviceStatusListener> listeners) {
        // A missing plug-in gives a null device rather than an exception, so the handler is still
        // built.
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingDevice device = plugin == null ? null : plugin.newDeviceInstance(devId);
        if (device != null) {
            // The listener holds the caller's list itself, not a copy, so listeners added to it
            // later also receive events.
            device.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String id, String dpStr) {
                    for (OnDeviceStatusListener listener : listeners) {
                        listener.onDpUpdate(id, dpStr);
                    }
                }

                // Removal and network-status events are not forwarded.
                @Override
                public void onRemoved(String id) {
                }

                @Override
                public void onStatusChanged(String id, boolean online) {
                    for (OnDeviceStatusListener listener : listeners) {
                        listener.onStatusChanged(id, online);
                    }
                }

                @Override
                public void onNetworkStatusChanged(String id, boolean status) {
                }

                @Override
                public void onDevInfoUpdate(String id) {
                    for (OnDeviceStatusListener listener : listeners) {
                        listener.onDevInfoUpdate(id);
                    }
                }
            });
        }
        // Returned even with a null device, so calls on it reach absent.
        return new DeviceDataHandler(device, null);
    }

    /** The handler of a group; null fields mean the group plug-in is absent. */
    public static DeviceDataHandler forGroup(GroupBean groupBean, final List<OnGroupStatusListener> listeners) {
        IThingGroupPlugin plugin = PluginManager.service(IThingGroupPlugin.class);
        // groupBean must be non-null, since its id is read before any check.
        IThingGroup group = plugin == null ? null : plugin.newGroupInstance(groupBean.getId());
        if (group != null) {
            group.registerGroupListener(new IGroupListener() {
                // Group removal and DP-code map updates are not forwarded.
                @Override
                public void onGroupRemoved(long groupId) {
                }

                @Override
                public void onDpCodeUpdate(long groupId, Map<String, Object> dpMap) {
                }

                @Override
                public void onDpUpdate(long groupId, String dpStr) {
                    for (OnGroupStatusListener listener : listeners) {
                        listener.onDpUpdate(groupId, dpStr);
                    }
                }

                @Override
                public void onGroupInfoUpdate(long groupId) {
                    for (OnGroupStatusListener listener : listeners) {
                        listener.onGroupInfoUpdate(groupId);
                    }
                }
            });
        }
        DeviceDataHandler handler = new DeviceDataHandler(null, group);
        // The bean is kept so that getGroupBean returns it before any updateGroupData.
        handler.groupBean = groupBean;
        return handler;
    }

    /**
     * The dps string is handed on unchanged; a device handler never falls through to the group
     * branch.
     */
    public void publishDps(String dps, IResultCallback callback) {
        if (device != null) {
            device.publishDps(dps, callback);
        } else if (group != null) {
            group.publishDps(dps, callback);
        } else {
            absent(callback);
        }
    }

    public void rename(String name, IResultCallback callback) {
        if (device != null) {
            device.renameDevice(name, callback);
        } else if (group != null) {
            group.renameGroup(name, callback);
        } else {
            absent(callback);
        }
    }

    public void updateGroupData(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    /**
     * Each null check lets a handler built without a plug-in be released without error.
     */
    public void release() {
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
        if (group != null) {
            group.unRegisterGroupListener();
            group.onDestroy();
        }
    }

    /**
     * The callback must be non-null; it always gets code "-1" and the fixed message.
     */
    private static void absent(IResultCallback callback) {
        callback.onError("-1", "no device or group plug-in");
    }
}
