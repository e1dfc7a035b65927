/*
 * Room entry for a panel's room list, identified by a numeric id that defaults to ID_ALL_DEVICE.
 * Identity checks in isSameObject use only the id, and content checks in hasSameContent use name
 * and relationId. equals and hashCode combine id with name.
 */
package com.calverex.smart.device.list.api.bean;

import java.io.Serializable;

/**
 * @description 面板房间信息
 */
public class RoomUIBean implements IRoomUIBean, Serializable {
    public static final long ID_ALL_DEVICE = -1;
    private long id = ID_ALL_DEVICE;
    private String name;
    private String relationId;
    private boolean isDevOpen;

    /**
     * Always returns null; no change payload is computed.
     */
    @Override
    public Object diff(Object o) {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomUIBean that = (RoomUIBean) o;
        if (!(this.id == that.id)) return false;
        return name.equals(that.name);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRelationId() {
        return relationId;
    }

    /**
     * Folds the 64-bit id into an int the way Long.hashCode does, then mixes in the name. For id
     * -1 the fold gives 0, so the hash equals name.hashCode(). name must be non-null here and in
     * equals, because both dereference it.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public boolean hasSameContent(Object o) {
        return o instanceof RoomUIBean && this.name.equals(((RoomUIBean) o).name) && this.relationId.equals(((RoomUIBean) o).relationId);
    }

    @Override
    public boolean isDeviceOpenHideLayout() {
        return isDevOpen;
    }

    @Override
    public boolean isSameObject(Object o) {
        return o instanceof RoomUIBean && ((RoomUIBean) o).id == id;
    }

    public void setDevOpen(boolean devOpen) {
        isDevOpen = devOpen;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
