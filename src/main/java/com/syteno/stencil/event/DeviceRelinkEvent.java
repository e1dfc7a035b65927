package com.syteno.stencil.event;

import unnamed.DeviceChangedEvent;

/** Hears that a device was linked anew. */
public interface DeviceRelinkEvent {
    void onEvent(DeviceChangedEvent event);
}
