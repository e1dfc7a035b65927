package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

/** A home's rooms, or the error that kept them. */
public interface IThingGetRoomListCallback {

    void onSuccess(List<RoomBean> roomBeans);

    void onError(String errorCode, String error);
}
