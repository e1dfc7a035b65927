/*
 * Immutable pair of a group id and its dps string, both set once in the constructor.
 */
package com.tuya.sdk.device.event;

/**
 * 群组信息更新
 *
 */
public class GroupDpsUpdateEventModel {

    /**
     * 群组Id
     */
    private final long groupId;
    private final String dps;

    /**
     * Takes dps first and groupId second, the reverse of the field order.
     */
    public GroupDpsUpdateEventModel(String dps, long groupId) {
        this.dps = dps;
        this.groupId = groupId;
    }

    public String getDps() {
        return dps;
    }

    public long getGroupId() {
        return groupId;
    }
}
