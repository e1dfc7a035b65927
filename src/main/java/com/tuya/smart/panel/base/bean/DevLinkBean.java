/*
 * Records a device id, a parent id and an isRelate flag through plain accessors with no checks.
 * The flag defaults to false and the ids to null.
 */
package com.tuya.smart.panel.base.bean;

public class DevLinkBean {

    private String devId;
    private boolean isRelate;
    private String parentId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isRelate() {
        return isRelate;
    }

    public void setRelate(boolean relate) {
        isRelate = relate;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
