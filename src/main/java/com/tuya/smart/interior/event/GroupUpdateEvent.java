package com.tuya.smart.interior.event;

import unnamed.GroupUpdateEventModel;

/**
 * 群组信息变更.
 *
 */
public interface GroupUpdateEvent {

    /**
     * Called on the main thread when group info changes.
     */
    void onEventMainThread(GroupUpdateEventModel event);
}
