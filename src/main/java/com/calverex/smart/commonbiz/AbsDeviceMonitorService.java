/*
 * Fans device and group events out to a shared set of OnDeviceServiceListener observers. Listeners
 * join and leave through the two registration methods, and every event override loops over the
 * list and forwards its arguments unchanged, in registration order. The list is the only state.
 * Subclasses such as DeviceServiceImpl call these overrides both as inbound events and after
 * updating their own caches, so changing one override changes what every listener sees.
 */
package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsDeviceMonitorService extends AbsDeviceService {
    /**
     * A CopyOnWriteArrayList lets each dispatch loop iterate a snapshot, so a listener that
     * registers or unregisters during a callback does not break the loop; the change applies from
     * the next event on.
     */
    public final List<OnDeviceServiceListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        // Membership is decided by equals, so registering the same listener twice leaves one
        // entry, and it is called once per event.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        // Unregistering a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDevicesRefreshed() {
        // With no listeners registered the loop does nothing and the event is dropped.
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDevicesRefreshed();
        }
    }

    @Override
    public void onDeviceListUpdated(List<DeviceBean> deviceBeans) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDeviceListUpdated(deviceBeans);
        }
    }

    @Override
    public void onBatchStatusChanged(List<String> devIds, boolean online) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onBatchStatusChanged(devIds, online);
        }
    }

    @Override
    public void onGroupRemoved(long groupId) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupRemoved(groupId);
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDeviceRemoved(devId);
        }
    }

    @Override
    public void onGroupListUpdated(List<GroupBean> groupBeans) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupListUpdated(groupBeans);
        }
    }

    @Override
    public void onDeviceDpUpdate(String devId, String dpStr) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDeviceDpUpdate(devId, dpStr);
        }
    }

    @Override
    public void onGroupDpUpdate(long groupId, String dpStr) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupDpUpdate(groupId, dpStr);
        }
    }

    @Override
    public void onGroupDissolved(long groupId) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupDissolved(groupId);
        }
    }

    @Override
    public void onDevicesAdd(List<String> devIds, boolean refresh) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDevicesAdd(devIds, refresh);
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupAdd(groupId);
        }
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDeviceNameChanged(devId, name);
        }
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupNameChanged(groupId, name);
        }
    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onShareDeviceChanged(deviceBeans);
        }
    }

    @Override
    public void onShareGroupChanged(List<GroupBean> groupBeans) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onShareGroupChanged(groupBeans);
        }
    }

    @Override
    public void onShareFamilyRemoved() {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onShareFamilyRemoved();
        }
    }
}
