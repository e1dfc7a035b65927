package com.tuya.smart.panel.base.model;

import unnamed.DevicePositionChangedModel;

public interface DevicePositionChangedEvent {
    /**
     * Implementers receive each DevicePositionChangedModel through this single callback method.
     */
    void onEventMainThread(DevicePositionChangedModel event);
}
