package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.RoomBean;

/** A room, or the error that kept it. */
public interface IThingRoomResultCallback {

    void onSuccess(RoomBean bean);

    void onError(String errorCode, String errorMsg);
}
