/*
 * Interface for a bind-success screen to display configured devices, room choices, a loading
 * state, an error text and final success.
 */
package com.tuya.smart.deviceconfig.base.contract;

import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface IBindDeviceSuccessView {
    void showDeviceList(List<DevConfigFacadeBean> result);
    void showLoading(boolean show);
    void showErrorMessage(String errorMessage);
    void showRooms(List<RoomBean> roomBeans);
    void showSuccess();
}
