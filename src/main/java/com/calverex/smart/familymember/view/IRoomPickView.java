/*
 * Declares callbacks for a room picker: the full room list, the selected rooms, refresh stop,
 * state reset, and titled error and toast messages; unlike the member views it does not extend
 * IRightSettingView.
 */
package com.calverex.smart.familymember.view;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickView {
    void showRoomList(List<RoomAuthBean> roomLayer);

    void showSelectedRooms(List<RoomAuthBean> roomName);

    void stopRefreshing();

    void clearState();

    void showRoomError(String title, String errorMessage);

    void showRoomToast(String title, String toastMessage);
}
