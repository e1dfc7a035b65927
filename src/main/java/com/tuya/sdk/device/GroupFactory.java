package com.tuya.sdk.device;

import com.calverex.smart.sdk.api.IThingGroup;

/**
 * Builds the group object for a group's type. Every type (-1 when the cache does not know it) is
 * operated through the cloud here: the local channels a mesh or gateway group would also use
 * belong to the device SDK, which is not part of this program.
 */
public final class GroupFactory {
    private GroupFactory() {
    }

    public static IThingGroup createGroup(int groupType, long groupId) {
        return new CloudGroup(groupId);
    }
}
