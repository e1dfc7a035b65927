/*
 * Receives a GroupUpdateEventModel through its single onEventMainThread handler method.
 */
package com.tuya.smart.interior.event;

import com.tuya.sdk.device.event.GroupUpdateEventModel;

/**
 * 群组信息变更.
 *
 */
public interface GroupUpdateEvent {

    void onEventMainThread(GroupUpdateEventModel event);
}
