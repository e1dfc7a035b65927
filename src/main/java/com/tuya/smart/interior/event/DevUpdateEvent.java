/*
 * Receives a DevIdUpdateEvent through its single onEventMainThread handler method.
 */
package com.tuya.smart.interior.event;

import unnamed.DevIdUpdateEvent;

/**
 * 设备信息变更.
 *
 */
public interface DevUpdateEvent {
    void onEventMainThread(DevIdUpdateEvent event);
}
