package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room card of the home page: the room's id and name, a hint line, its sub items (devices and
 * scenes) and how many pages they fill.
 */
public class RoomCardBean implements Serializable, HomeCardDataDiff {
    private String id;
    private String name;
    private String hint;
    private boolean showMore;
    private ArrayList<RoomCardSubBean> roomCardSubBeans = new ArrayList<>();
    private int pageSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public ArrayList<RoomCardSubBean> getRoomCardSubBeans() {
        return roomCardSubBeans;
    }

    public void setRoomCardSubBeans(ArrayList<RoomCardSubBean> roomCardSubBeans) {
        this.roomCardSubBeans = roomCardSubBeans;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Like the other home card beans: a room card always counts as changed. */
    @Override
    public Object diff(Object oldItem) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object other) {
        return false;
    }

    @Override
    public boolean isSameObject(Object other) {
        return false;
    }
}
