/*
 * Process-wide cache of SDK device handles keyed by device id. A handle is created on first
 * request and returned on every later call until it is unregistered.
 */
package com.calverex.smart.nearunlock.manager;

import androidx.annotation.Nullable;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DeviceManager {
    INSTANCE;

    /**
     * Concurrent map, so lookups and removals from different threads do not corrupt it.
     */
    private final Map<String, IThingDevice> devices = new ConcurrentHashMap<>();

    /**
     * A null id returns null and creates nothing.
     */
    @Nullable
    public IThingDevice getDevice(String devId) {
        if (devId == null) {
            return null;
        }
        IThingDevice device = devices.get(devId);
        if (device == null) {
            device = ThingHomeSdk.newDeviceInstance(devId);
            devices.put(devId, device);
        }
        return device;
    }

    /**
     * Removes the cached handle and unregisters its listener. The next getDevice call for that id
     * creates a new handle. It returns null if the id is null or was never cached.
     */
    @Nullable
    public IThingDevice unregisterDevListener(String devId) {
        if (devId == null) {
            return null;
        }
        IThingDevice device = devices.remove(devId);
        if (device != null) {
            device.unRegisterDevListener();
        }
        return device;
    }

}
