package com.tuya.sdk.timer.bean;

/**
 * A timer task (category) of a device and whether it is on.
 */
public class CategoryStatusBean {

    public String category;
    public boolean open;

    public String getCategory() {
        return category;
    }

    public boolean isOpen() {
        return open;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
