/*
 * Declares the callbacks a room-picking screen implements: load start and finish, the rooms, the
 * selected rooms and two error kinds.
 */
package com.tuya.smart.familymember.view;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickView {

    void loadFinish();

    void loadStart();

    void showRooms(List<RoomAuthBean> rooms);

    void showRoomLoadError(String name, String msg);

    void showRoomPickError(String name, String msg);

    void showSelectedRooms(List<RoomAuthBean> rooms);
}
