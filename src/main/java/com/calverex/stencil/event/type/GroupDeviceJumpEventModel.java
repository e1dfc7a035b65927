package com.calverex.stencil.event.type;

/** Posted on the app's event bus to open a group's panel once the group is made. */
public class GroupDeviceJumpEventModel {

    private final long groupId;

    public GroupDeviceJumpEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
