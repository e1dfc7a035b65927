package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

/**
 * The room manage screen as its presenter tells it: the family, its rooms and devices, and what
 * became of a new order or a removal.
 */
public interface IRoomManageView {

    void onFamilyLoaded(FamilyBean familyBean);

    void updateRooms(List<TRoomBean> rooms);

    void onDevicesLoaded(List<DeviceInRoomBean> devices);

    /** The new order is kept. */
    void onRoomsUpdated();

    /** The room is removed. */
    void onSaveSuccess();

    void showRoomsLoadError(String errorCode, String errorMsg);

    void showRoomRemoveError(String errorCode, String errorMsg);

    void showRoomSaveError(String errorCode, String errorMsg);
}
