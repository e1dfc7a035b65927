/*
 * Room list placeholder holding a room id, a name and a show-add-button flag. Unlike its siblings,
 * it compares itself without BeanUtilsKt. Identity needs the same type and room id, and content
 * needs the same button flag, room id and name.
 */
package com.calverex.smart.home.adv.api.bean.room;

import java.util.Objects;

public class RoomEmptyItemBean extends RoomItemBean {

    private String name;

    private Long roomId;

    private boolean showAddButton;

    public RoomEmptyItemBean(int type) {
        super(type);
    }

    public RoomEmptyItemBean(boolean showAddButton, Long roomId, String name) {
        // The convenience constructor always uses item type 3; the int constructor lets the caller
        // pick the type.
        super(3);
        this.roomId = roomId;
        this.name = name;
        this.showAddButton = showAddButton;
    }

    public String getName() {
        return name;
    }

    public Long getRoomId() {
        return roomId;
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @Override
    public boolean isSameContent(RoomItemBean bean) {
        if (bean instanceof RoomEmptyItemBean) {
            // A null roomId on either side makes the result false, even when both are null. Room
            // ids are compared with longValue rather than by Long reference, and names with
            // Objects.equals, so two null names match.
            return showAddButton == ((RoomEmptyItemBean) bean).showAddButton &&
                roomId != null && ((RoomEmptyItemBean) bean).roomId != null &&
                roomId.longValue() == ((RoomEmptyItemBean) bean).roomId.longValue()
                && Objects.equals(name, ((RoomEmptyItemBean) bean).name);
        }
        return false;
    }

    @Override
    public boolean isSameId(RoomItemBean bean) {
        // Also requires matching getType, so two beans with room id 7 but different types are not
        // the same item.
        return (bean instanceof RoomEmptyItemBean) && getType() == bean.getType() && roomId != null
            && ((RoomEmptyItemBean) bean).roomId != null
            && roomId.longValue() == ((RoomEmptyItemBean) bean).roomId.longValue();
    }
}
