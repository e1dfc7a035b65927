/*
 * A family's room with its items. FamilyRoomUseCase.queryRooms fills it from the home SDK's rooms,
 * and addRoom parses it from the cloud's answer.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

public class TRoomBean implements Serializable {
    private long roomId;
    private String name;
    private String background;
    /**
     * Despite the name, these are full DeviceInRoomBean entries, groups and devices, sorted by
     * display order when built by queryRooms; null if never set.
     */
    private List<DeviceInRoomBean> ids;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<DeviceInRoomBean> getIds() {
        return ids;
    }

    public void setIds(List<DeviceInRoomBean> ids) {
        this.ids = ids;
    }
}
