/*
 * Callbacks for a room management screen: rooms, devices and family info to show, plus the results
 * of saving, updating, adding, renaming and removing rooms.
 */
package com.tuya.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageView {
    void onSaveSuccess();
    void showRooms(List<TRoomBean> roomList);
    void showDevices(List<DeviceInRoomBean> deviceList);
    void showFamilyInfo(FamilyBean familyBean);
    void onRoomsUpdated();
    /**
     * The id comes before the name here, the reverse of onRoomRenamed and of
     * IAddFamilyView.onRoomAdded.
     */
    void onRoomAdded(String id, String roomName);
    void onRoomRenamed(String name, String id);
    void onRoomRemoved(String roomId, String name);
}
