/*
 * A name with a selection flag held as a boxed Boolean, so the flag has three states: true, false,
 * or null when unset. Unboxing a null flag into a boolean throws NullPointerException.
 */
package com.calverex.sdk.security.bean.threshold;

public class RoomStatusBean {
    private String name;
    private Boolean sel;

    public String getName() {
        return name;
    }

    public Boolean getSel() {
        return sel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSel(Boolean sel) {
        this.sel = sel;
    }
}
