package com.calverex.smart.personal.message.core.bean;

/** The home (family group) that a device or a scene of a message belongs to. */
public class FamilyGroupBean {
    private long id;
    private String name;
    private boolean sharing;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
