/*
 * Declares one handler method that receives a DpUpdateEventModel.
 */
package com.tuya.sdk.device.event;

/**
 * Dp数据更新事件
 *
 */
public interface DpUpdateEvent {

    void onEventMainThread(DpUpdateEventModel eventModel);
}
