/*
 * Room management within a home: editing a room, reordering rooms, deleting a room by its id, and
 * loading rooms.
 */
package com.calverex.smart.family.model;

import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageModel {

    void updateRoom(long homeId, TRoomBean roomBean);

    void sortRooms(long homeId, List<TRoomBean> roomBeans);

    void deleteRoom(long roomId);

    void loadRooms();
}
