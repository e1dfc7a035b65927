/*
 * Listeners sit in a copy-on-write list, so the package's dpUpdate and removed can loop over them
 * while others register or unregister. Registering skips null and listeners already present, so
 * each listener hears an event once.
 */
package com.calverex.sdk.device;

import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IDevListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device plug-in's event center: listeners for every device hear what the devices report. */
public class DevEventCenter {
    /** Where an event comes from, as IDevExtendListener reads it. */
    public static final int FROM_CLOUD = 0;

    private final List<IDevListener> listeners = new CopyOnWriteArrayList<>();

    public void registerGlobalDevListener(IDevListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterGlobalDevListener(IDevListener listener) {
        listeners.remove(listener);
    }

    void dpUpdate(String devId, String dps, Map<String, Long> dpTime, int from) {
        for (IDevListener listener : listeners) {
            // Extended listeners also get each data point's time and the event's source (e.g.
            // FROM_CLOUD); plain ones get only the device id and data points.
            if (listener instanceof IDevExtendListener) {
                ((IDevExtendListener) listener).onDpUpdate(devId, dps, dpTime, from);
            } else {
                listener.onDpUpdate(devId, dps);
            }
        }
    }

    void removed(String devId) {
        for (IDevListener listener : listeners) {
            listener.onRemoved(devId);
        }
    }
}
