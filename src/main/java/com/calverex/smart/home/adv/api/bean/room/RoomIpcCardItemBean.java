/*
 * Room list item with the fixed type 99 that holds a room id and a list of strings in ipcDevs.
 * Comparisons for diffing go to BeanUtilsKt.sameContent and sameId.
 */
package com.calverex.smart.home.adv.api.bean.room;

import java.util.List;

public class RoomIpcCardItemBean extends RoomItemBean {

    private Long roomId;

    private List<String> ipcDevs;

    /**
     * The list is stored as passed, so later changes the caller makes to that list show through
     * getIpcDevs.
     */
    public RoomIpcCardItemBean(Long roomId, List<String> ipcDevs) {
        super(99);
        this.roomId = roomId;
        this.ipcDevs = ipcDevs;
    }

    public List<String> getIpcDevs() {
        return ipcDevs;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setIpcDevs(List<String> ipcDevs) {
        this.ipcDevs = ipcDevs;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    @Override
    public boolean isSameContent(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameContent(this, newItemBean);
    }

    @Override
    public boolean isSameId(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameId(this, newItemBean);
    }

}
