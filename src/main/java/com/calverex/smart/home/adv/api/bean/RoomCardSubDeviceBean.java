/*
 * Pairs one page of room sub-entries with its room id and the page index the view scrolled to. The
 * list reference is kept as given, and sameId matches two pages by room id.
 */
package com.calverex.smart.home.adv.api.bean;

import java.util.ArrayList;

public class RoomCardSubDeviceBean {
    private String roomId;
    private ArrayList<RoomCardSubBean> page;
    private int pageIndex;//滚动到的页数

    public RoomCardSubDeviceBean(ArrayList<RoomCardSubBean> page, String roomId, int pageIndex) {
        this.roomId = roomId;
        this.page = page;
        this.pageIndex = pageIndex;
    }

    public ArrayList<RoomCardSubBean> getPage() {
        return page;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPage(ArrayList<RoomCardSubBean> subBeanList) {
        this.page = subBeanList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * A null roomId on this object never matches, and a null argument throws NullPointerException.
     */
    public boolean sameId(RoomCardSubDeviceBean subBean) {
        return this.roomId !=null && this.roomId.equals(subBean.getRoomId());
    }
}
