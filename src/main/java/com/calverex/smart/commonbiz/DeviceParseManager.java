/*
 * Creates DP parsers and data handlers for devices and keeps the listener list that each handler
 * forwards SDK events to. Handlers get the list itself, so registering or unregistering later
 * changes who hears handlers that already exist.
 */
package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.dp.parser.DeviceDpParser;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the DP parsers and data handlers of devices, keyed by the device id, and keeps the
 * device status listeners that the handlers report to.
 */
public class DeviceParseManager {

    /**
     * Copy-on-write lets handlers iterate while listeners are registered or removed.
     */
    private final List<OnDeviceStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void registerStatusListener(OnDeviceStatusListener listener) {
        // Null and already-registered listeners are ignored, so each listener hears an event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterStatusListener(OnDeviceStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Keyed by device id.
     */
    public String getDeviceKey(DeviceBean deviceBean) {
        return deviceBean.getDevId();
    }

    public IDeviceDpParser createParseBean(DeviceBean deviceBean) {
        return new DeviceDpParser(deviceBean.getSchemaMap(), deviceBean.getDps(), deviceBean.getDpName(),
                displayMsgs(deviceBean.getProductBean()));
    }

    /**
     * The parser must be a DeviceDpParser, such as one from createParseBean, or the cast throws.
     */
    public void updateParseBean(IDeviceDpParser parser, DeviceBean deviceBean) {
        ((DeviceDpParser) parser).update(deviceBean.getSchemaMap(), deviceBean.getDps(), deviceBean.getDpName(),
                displayMsgs(deviceBean.getProductBean()));
    }

    public DeviceDataHandler createDataHandler(DeviceBean deviceBean) {
        return DeviceDataHandler.forDevice(deviceBean.getDevId(), listeners);
    }

    /** The product's multi-language DP texts (quick-op and status texts), or null. */
    static Map<String, String> displayMsgs(ProductBean productBean) {
        // A missing product or shortcut gives null display texts instead of an exception.
        if (productBean == null || productBean.getShortcut() == null) {
            return null;
        }
        return productBean.getShortcut().getDisplayMsgs();
    }
}
