package com.calverex.sdk.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The cloud's answer to a new home: its id (gid; the cloud's stand-in answers it as homeId).
 */
public class HomeResponseBean {
    @JSONField(alternateNames = {"homeId"})
    private long gid;
    private String name;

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
}
