package com.tuya.smart.panel.base.model;

import com.calverex.device.base.info.api.bean.PositionChangedModel;

public interface DevicePositionChangedEvent {
    /**
     * Implementers receive each PositionChangedModel through this single callback method.
     */
    void onEventMainThread(PositionChangedModel event);
}
