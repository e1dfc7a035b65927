package com.calverex.smart.sdk.bean;

/** What a mesh group is made with: its name, its devices' category (vendor id), its local id and the device asking. */
public class MeshCreateGroupParams {
    private String groupName;
    private String category;
    private String localId;
    private String devId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
