package com.tuya.smart.familydevices.view;

import com.tuya.smart.familydevices.bean.DeviceRoomBean;

import java.util.List;

/** The home's devices sort screen, as its presenter tells it (written from the screen). */
public interface IFamilyDevicesView {

    void showRooms(List<DeviceRoomBean> roomBeans);

    void hideLoading();

    void onSaveSuccess();

    void onSaveFailed(String errorMsg, String errorCode);
}
