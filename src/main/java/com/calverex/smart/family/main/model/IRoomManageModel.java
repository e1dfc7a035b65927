/*
 * Contract for room management: load rooms, update or enable one room by id, and save a whole room
 * list.
 */
package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageModel {
    void loadRooms();

    void updateRoom(long roomId, TRoomBean roomBean);

    void setRoomEnabled(long roomId, boolean enable);

    void saveRooms(long roomId, List<TRoomBean> rooms);
}
