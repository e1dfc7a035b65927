package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageView  {

    void showFamilyInfo(FamilyBean familyBean);

    void showEmptyRooms();

    /**
     * When the family has no rooms, showEmptyRooms is called instead of this.
     */
    void showRoomList(List<TRoomBean> rooms);

    void showRoomAdded(String errorCode, String errorMsg);

    void showRoomUpdated(String errorCode, String errorMsg);

    void showRoomError(String errorCode, String errorMsg);

    void showRoomDevices(List<DeviceInRoomBean> roomDeviceBeans);

    void hideLoading();

}
