/*
 * Receives a GroupDpsUpdateEventModel through its single onEventMainThread handler method.
 */
package com.tuya.smart.interior.event;

import unnamed.GroupDpsUpdateEventModel;

/**
 * 监听群组控制的结果
 *
 */
public interface GroupDpsUpdateEvent {
    void onEventMainThread(GroupDpsUpdateEventModel event);
}
