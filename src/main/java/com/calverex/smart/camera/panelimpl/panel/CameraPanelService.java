/*
 * Relays panel enter and leave events to every registered OnCameraPanelOpenListener, in
 * registration order. Listeners sit in a copy-on-write list, so registering or unregistering
 * during a dispatch is allowed and the running loop keeps the snapshot it started with.
 */
package com.calverex.smart.camera.panelimpl.panel;

import android.os.Bundle;

import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.concurrent.CopyOnWriteArrayList;

@ThingService
public class CameraPanelService extends AbsCameraPanelService {

    /**
     * The list accepts the same listener twice, and such a listener is then notified twice per
     * event; unregister removes only one occurrence.
     */
    private CopyOnWriteArrayList<OnCameraPanelOpenListener> listeners = new CopyOnWriteArrayList<>();


    @Override
    public void enterPanel(String devId, Bundle bundle) {
        for (OnCameraPanelOpenListener listener : listeners) {
            listener.onEnterPanel(devId, bundle);
        }
    }

    @Override
    public void leavePanel(String devId, boolean isMediaPanel) {
        for (OnCameraPanelOpenListener onCameraPanelOpenListener : listeners) {
            onCameraPanelOpenListener.onLeavePanel(devId, isMediaPanel);
        }
    }

    @Override
    public void registerPanelOpenListener(OnCameraPanelOpenListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterPanelOpenListener(OnCameraPanelOpenListener listener) {
        listeners.remove(listener);
    }
}
