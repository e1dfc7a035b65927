package com.calverex.smart.device.share.bean;

import java.io.Serializable;

/**
 * A user a device or group is shared with, as the share pages list it: the member's id, the home
 * (gid), the names, head picture, phone, and how long the share lasts (shareMode 0 for ever, else
 * until endTime). Handed between the share pages as an extra, so it is Serializable.
 */
public class SharedUserInfoExtBean implements Serializable {
    public long id;
    public long gid;
    public String name;
    public String memberName;
    public String username;
    public String mobile;
    public String headPic;
    public int shareMode;
    public long endTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
