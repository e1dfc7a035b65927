/*
 * Declares one handler method that receives a GroupDpsUpdateEventModel.
 */
package com.tuya.sdk.device.event;

/**
 * 群组信息更新
 *
 */
public interface GroupDpsUpdateEvent {
    void onEventMainThread(GroupDpsUpdateEventModel event);
}
