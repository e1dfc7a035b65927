/*
 * Plain holder of an id and a display order, both zero until their setters run, with no checks on
 * either value.
 */
package com.calverex.smart.interior.device.bean;

public class ExtraInfo {
    private int displayOrder;
    private long id;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public long getId() {
        return id;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(long id) {
        this.id = id;
    }
}
