/*
 * Receives a DpUpdateEventModel through its single onEventMainThread handler method.
 */
package com.tuya.smart.interior.event;

import unnamed.DpUpdateEventModel;

/**
 * 设备 dps 主动状态监听.
 *
 */
public interface DpUpdateEvent {
    void onEventMainThread(DpUpdateEventModel event);
}
