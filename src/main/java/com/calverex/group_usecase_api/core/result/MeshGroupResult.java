package com.calverex.group_usecase_api.core.result;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;

import java.util.ArrayList;

/** The end of a mesh group's save: the devices that failed (getFailList) in group getGroupId(). */
public class MeshGroupResult implements IGroupResult {
    private final ArrayList<MeshGroupFailBean> failList;
    private final long groupId;

    public MeshGroupResult(ArrayList<MeshGroupFailBean> failList, long groupId) {
        this.failList = failList;
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public ArrayList<MeshGroupFailBean> getFailList() {
        return failList;
    }
}
