package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

/**
 * A user whom devices are shared with, or who shares them: the relation's member id, the user's
 * account name, mobile and picture, and the name the current user gave them.
 */
public class SharedUserInfoBean implements Serializable {

    private long memeberId;
    private long homeId;
    private String userName;
    private String remarkName;
    private String mobile;
    private String iconUrl;

    public long getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(long memeberId) {
        this.memeberId = memeberId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
