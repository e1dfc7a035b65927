package com.calverex.sdk.home.bean;

/**
 * The cloud's answer to a new room: its id and its place in the home's order.
 */
public class RoomResponseBean {
    private long id;
    private int displayOrder;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
