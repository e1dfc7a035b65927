package com.tuya.smart.panel.base.event;

import unnamed.GroupInfoUpdateEventModel;

/**
 * Hears on the event bus that a group's information changed.
 */
public interface IGroupInfoUpdateEvent {

    void onEvent(GroupInfoUpdateEventModel eventModel);
}
