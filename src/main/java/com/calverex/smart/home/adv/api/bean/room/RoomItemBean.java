package com.calverex.smart.home.adv.api.bean.room;

/**
 * An item of a room page's list. Its type is the list's view type; the list tells items apart by
 * {@link #isSameId} and redraws one when {@link #isSameContent} says it changed.
 */
public abstract class RoomItemBean {

    private final int type;

    public RoomItemBean() {
        this(0);
    }

    public RoomItemBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract boolean isSameId(RoomItemBean bean);

    public abstract boolean isSameContent(RoomItemBean bean);
}
