/*
 * Describes a change to a group as its id plus a mode code, with MODE_ADD as 0, MODE_DEL as 1 and
 * MODE_UPDATE as 2. The object is read-only after construction, since neither field has a setter.
 */
package com.tuya.sdk.device.event;

/**
 * 群组信息更新
 *
 */
public class GroupUpdateEventModel {

    public long getGroupId() {
        return groupId;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 群组 id
     */
    private long groupId;

    /**
     * 群组模式
     */
    private int mode;

    /**
     * Mode is stored unchecked, so a value outside 0 to 2 passes through unchanged.
     */
    public GroupUpdateEventModel(long groupId, int mode) {
        this.groupId = groupId;
        this.mode = mode;
    }

    // 添加
    public static final int MODE_ADD = 0;
    // 删除
    public static final int MODE_DEL = 1;
    // 更新
    public static final int MODE_UPDATE = 2;
}
