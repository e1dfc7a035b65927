/*
 * Room setting actions: applying device membership changes from the previous and new device lists,
 * saving a room together with its devices, and renaming a room.
 */
package com.calverex.smart.family.model;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.ArrayList;
import java.util.List;

public interface IRoomSettingModel {
    void updateRoomDevices(long homeId, List<DeviceInRoomBean> mLastData, List<DeviceInRoomBean> mNewData);

    void saveRoom(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> beans);

    void renameRoom(TRoomBean roomBean, String name);
}
