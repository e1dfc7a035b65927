/*
 * Room list item with the fixed type 82 carrying a room id and a name. Comparisons for diffing go
 * to BeanUtilsKt.sameContent and sameId.
 */
package com.calverex.smart.home.adv.api.bean.room;

public class RoomNameItemBean extends RoomItemBean {

    private String name;

    private Long roomId;

    public RoomNameItemBean(Long roomId, String name) {
        super(82);
        this.roomId = roomId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setName(String name) {
        this.name = name;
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
