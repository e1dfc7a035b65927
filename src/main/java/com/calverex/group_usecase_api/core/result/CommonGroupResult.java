package com.calverex.group_usecase_api.core.result;

/** A group saved or made in the cloud: getGroupId() is its id. */
public class CommonGroupResult implements IGroupResult {
    private final long groupId;

    public CommonGroupResult(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
